/*
 * Shows the home grid of book categories and nine fixed category shortcuts, each opening BookList.
 * In onCreate the grid rows in DATA are rebuilt from the category JSON cached in preferences, and
 * myadapter reads DATA on every call, so any change to that list shows after notifyDataSetChanged.
 * The handler takes server replies by message code: code 0 stores fresh categories in the database
 * and preference cache and then refills the grid, and code 1 replaces DATA with book items and
 * saves them.
 */
package com.brariria.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.JsonData;
import com.data.db.BSystemDB;
import com.data.pref.PrefManager;
import com.net.GetJsonData;
import com.base.BaseActivity;
import com.brariria.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//主页
public class Main extends BaseActivity {

	GridView listView;
	ConnectivityManager manager;
	BSystemDB db;
	private myadapter adapter;
	/**
	 * Grid images by position. The guard in getView sets an image only for positions 0 to 8, so a
	 * recycled cell past that keeps whatever image it last showed.
	 */
	private int[] image = { R.drawable.book2, R.drawable.book3,
			R.drawable.book4, R.drawable.book5, R.drawable.book6,
			R.drawable.book7, R.drawable.book8, R.drawable.book1,
			R.drawable.book9 };

	boolean loading = true;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A message with no payload is ignored and leaves loading unchanged.
			if (msg.obj == null) {
				return;
			}
			loading = false;
			int state;
			String Json = msg.obj.toString();
			// Both branches act only when the reply's "code" field parses to 0.
			state = GetJsonData.getstate("code", Json);
			switch (msg.what) {
			case 0:
				if (state == 0) {
					if (db == null)
						db = new BSystemDB(getApplicationContext());
					// DATA is reassigned here, not cleared, and the adapter follows the new list
					// because it reads the field on each call. This parsed list goes to the
					// database, while the raw reply is cached under "category" for the next
					// onCreate.
					DATA = GetJsonData.getdata("message", JsonData.items);
					db.AddCategory(DATA);
					PrefManager.setPrefString("category", Json);
					// The pattern gives a two-digit year and 24-hour time, such as "yy-MM-dd
					// 14:05:09".
					PrefManager.setPrefString("date",
							format.format(new Date(System.currentTimeMillis())));
					DATA.clear();
					// Rows are parsed with the same "item"/id/name call as onCreate, so cached and
					// fresh data give the grid the same shape.
					DATA.addAll(GetJsonData.getdata("item", Json, new String[] {
							"id", "name" }));
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				if (state == 0) {
					if (db == null)
						db = new BSystemDB(getApplicationContext());
					DATA.clear();

					DATA.addAll(GetJsonData.getdata(Json, JsonData.items));
					db.AddBooKList(DATA);
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * The handler's case 0 reads this field only when a message arrives, by which time the field
	 * initializer has run.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		listView = findViewById(R.id.list);
		String json = PrefManager.getPrefString("category");
		// An empty string means nothing is cached, so the grid starts with zero rows until a code
		// 0 reply fills it.
		if (!json.equals("")) {
			DATA.clear();
			DATA.addAll(GetJsonData.getdata("item", json, new String[] { "id",
					"name" }));
		}
		// The adapter has to exist before any code 0 message arrives, because that branch calls
		// notifyDataSetChanged on it.
		adapter = new myadapter();
		listView.setAdapter(adapter);
		loading = true;

		init();
	}

	/**
	 * Binds the nine fixed shortcut images. Shortcut n opens BookList with the string resource
	 * bookn as "name", type 1 and the id "n", so these ids have to match the server's category ids
	 * 1 to 9.
	 */
	private void init() {
		Id1 = findViewById(R.id.id1);
		Id2 = findViewById(R.id.id2);
		Id3 = findViewById(R.id.id3);
		Id4 = findViewById(R.id.id4);
		Id5 = findViewById(R.id.id5);
		Id6 = findViewById(R.id.id6);
		Id7 = findViewById(R.id.id7);
		Id8 = findViewById(R.id.id8);
		Id9 = findViewById(R.id.id9);

		// For example, Id1 sends name getString(R.string.book1), type 1 and id "1".
		Id1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book1));
				intent.putExtra("type", 1);
				intent.putExtra("id", "1");
				startActivity(intent);
			}
		});
		Id2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book2));
				intent.putExtra("type", 1);
				intent.putExtra("id", "2");
				startActivity(intent);
			}
		});
		Id3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book3));
				intent.putExtra("type", 1);
				intent.putExtra("id", "3");
				startActivity(intent);
			}
		});
		Id4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book4));
				intent.putExtra("type", 1);
				intent.putExtra("id", "4");
				startActivity(intent);
			}
		});
		Id5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book5));
				intent.putExtra("type", 1);
				intent.putExtra("id", "5");
				startActivity(intent);
			}
		});
		Id6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book6));
				intent.putExtra("type", 1);
				intent.putExtra("id", "6");
				startActivity(intent);
			}
		});
		Id7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book7));
				intent.putExtra("type", 1);
				intent.putExtra("id", "7");
				startActivity(intent);
			}
		});
		Id8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book8));
				intent.putExtra("type", 1);
				intent.putExtra("id", "8");
				startActivity(intent);
			}
		});
		Id9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", getString(R.string.book9));
				intent.putExtra("type", 1);
				intent.putExtra("id", "9");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DATA.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int item, View view, ViewGroup arg2) {
			// Child views are looked up once at inflation and cached in the view's tag, so a
			// recycled view skips findViewById.
			if (view == null) {
				// hold is one shared field that each call overwrites, so it is valid only during
				// the current getView call.
				hold = new viewhold();
				view = getLayoutInflater().inflate(R.layout.item, null);
				hold.name = view.findViewById(R.id.bookname);
				hold.img = view.findViewById(R.id.image);
				view.setTag(hold);
			} else
				hold = (viewhold) view.getTag();
			// Each row needs a "name" key here and an "id" key for the click.
			hold.name.setText(DATA.get(item).get("name").toString());
			if (image.length > item)
				hold.img.setImageResource(image[item]);
			// The listener is set again on every bind, so a recycled cell opens the row for its
			// current position and not the one it was first built for.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							BookList.class);
					intent.putExtra("name", DATA.get(item).get("name")
							.toString());
					intent.putExtra("type", 1);
					intent.putExtra("id", DATA.get(item).get("id").toString());
					startActivity(intent);
				}
			});
			return view;
		}
	}

	viewhold hold;

	class viewhold {
		TextView name;
		ImageView img;
	}

	/**
	 * Each row maps "id" and "name" to the values parsed from the category JSON.
	 */
	private List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	private ImageView Id1;

	private ImageView Id2;

	private ImageView Id3;

	private ImageView Id4;

	private ImageView Id5;

	private ImageView Id6;

	private ImageView Id7;

	private ImageView Id8;

	private ImageView Id9;
}

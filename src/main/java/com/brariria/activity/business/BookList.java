/*
 * Lists the books of one category or topic and opens the chosen book in TreeViewListDemo. The
 * intent extras give type (1 for category, anything else for topic), id and name. findView sends
 * the request, adds the rows cached in BSystemDB for that type and id to DATA, and installs the
 * adapter. When a reply arrives it replaces DATA, saves the rows back to the database and
 * refreshes the list. DATA is the only data source for the adapter and for toBook.
 */
package com.brariria.activity.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.JsonData;
import com.data.db.BSystemDB;
import com.net.ClientFactory;
import com.net.GetJsonData;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;
import com.brariria.activity.R;
import com.brariria.treeview.tree.TreeViewListDemo;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CutPasteId")
public class BookList extends Activity {
	MyAdapter adapter;
	private ListView listView;
	private String id;
	private BSystemDB db;
	private TextView Title;
	/**
	 * Overwritten from the extras; Bundle.getInt yields 0 when "type" is absent, which selects the
	 * topic branch.
	 */
	private int type = 1;
	/**
	 * A code of 0 replaces DATA with the parsed rows, caches them and refreshes the list; code 42
	 * only shows a no-data toast; other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj == null) {
				return;
			}
			String json = msg.obj.toString();
			int code = JsonData.getInt("code", json);
			if (code == 0) {
				DATA.clear();
				DATA.addAll(GetJsonData.getdata(json, items));
				db.AddBooKList(DATA);
				adapter.notifyDataSetChanged();
			} else if (code == 42) {
				ToastUtil.showShort(getString(R.string.tip_no_data));
			}
		}
	};
	/**
	 * These are the keys copied from each JSON row. getView reads "name", and toBook reads "id",
	 * "name" and "description".
	 */
	public static final String[] items = { "id", "categoryid", "topicid",
			"parentid", "name", "description" };
	/**
	 * Mutated by findView, the handler and both request callbacks; the adapter reads it by
	 * position, so each change must be followed by notifyDataSetChanged.
	 */
	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booklist);
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}

	private void findView() {
		db = new BSystemDB(getApplicationContext());
		Title = findViewById(R.id.title);
		listView = findViewById(R.id.list);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		id = bundle.getString("id");
		if (type == 1) {// 按书目搜索
			getCategory();
		} else {// 按主题搜索
			getTopic();
		}
		Title.setText(bundle.getString("name"));
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		// Cached rows fill the list until a reply replaces them.
		DATA.addAll(db.getBooKList(type, id));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toBook(position);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Queries by topic with categoryid fixed at 0, e.g. id "7" gives the path
	 * Book.ashx?FindBook&categoryid=0&topicid=7.
	 */
	private void getTopic() {
		ClientFactory.getInstance().send(
				String.format("http://www.lawbooks.example/APP/%s",
						"Book.ashx?FindBook" + "&categoryid=0&topicid=" + id),
				new HttpRequestCallBack(this) {
					@Override
					public void onSuccess(HttpClientEntity httpClientEntity) {
						// Clearing first drops the cached rows added in findView, so a reply does
						// not duplicate them; the fresh rows are then written to the database.
						DATA.clear();
						DATA.addAll(GetJsonData.getdata(
								httpClientEntity.getJsonData(), items));
						db.AddBooKList(DATA);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(HttpClientEntity httpClientEntity) {
					}
				});
	}

	/**
	 * Queries by category with topicid fixed at 0, e.g. id "7" gives
	 * Book.ashx?FindBook&topicid=0&categoryid=7.
	 */
	private void getCategory() {
		ClientFactory.getInstance().send(
				String.format("http://www.lawbooks.example/APP/%s",
						"Book.ashx?FindBook" + "&topicid=0&categoryid=" + id),
				new HttpRequestCallBack(this) {
					@Override
					public void onSuccess(HttpClientEntity httpClientEntity) {
						// Same replace, cache and refresh sequence as the topic request.
						DATA.clear();
						DATA.addAll(GetJsonData.getdata(
								httpClientEntity.getJsonData(), items));
						db.AddBooKList(DATA);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(HttpClientEntity httpClientEntity) {
					}
				});
	}

	/**
	 * Shows each row's "name"; getItem and getItemId return placeholders, so clicks are resolved
	 * by position in DATA.
	 */
	class MyAdapter extends BaseAdapter {
		ViewHolder holder;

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
		public View getView(int position, View v, ViewGroup p) {
			// Inflates a row only when there is no view to recycle, and keeps its TextView in the
			// tag for reuse.
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.book_item, null);
				holder = new ViewHolder();
				holder.textView = v.findViewById(R.id.name);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			holder.textView.setText(DATA.get(position).get("name").toString());
			return v;
		}

		class ViewHolder {
			TextView textView;
		}
	}

	/**
	 * Opens the tree view for the tapped row. It passes this list's id as categoryid with topicid 0
	 * for a category (type 1), else as topicid with categoryid 0.
	 */
	private void toBook(int poi) {
		Intent intent = new Intent(getApplicationContext(),
				TreeViewListDemo.class);
		intent.putExtra("id", DATA.get(poi).get("id").toString());
		intent.putExtra("categoryid", type == 1 ? id : "0");
		intent.putExtra("topicid",
				type == 1 ? "0" : id);
		intent.putExtra("id", DATA.get(poi).get("id").toString());
		intent.putExtra("name", DATA.get(poi).get("name")
				.toString());
		intent.putExtra("discription", DATA.get(poi).get("description")
				.toString());
		startActivity(intent);
	}
}

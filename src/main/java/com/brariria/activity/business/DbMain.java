/*
 * Searches the local BSystemDB in one of two modes, chosen with a radio group. Status 0 uses
 * searchBookByname and status 1 uses searchBookname. Both modes put results into DATA, shown by
 * MyAdapter, which marks the search word in red. The editor action and the search icon run the
 * same search on the current text. Tapping a row opens TreeViewListDemo: in mode 0 through toBook
 * with the row's category id, in mode 1 with type 1 and the search word.
 */
package com.brariria.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.data.db.BSystemDB;
import com.base.BaseActivity;
import com.brariria.activity.R;
import com.brariria.treeview.tree.TreeViewListDemo;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbMain extends BaseActivity {
	MyAdapter adapter;
	MySimpleAdapter adapter1;
	/**
	 * Its selection sets status and the adapter attached to the list.
	 */
	RadioGroup group;
	private ListView list;
	private BSystemDB db;
	private EditText Edit;
	private ImageView Search;
	private String word = "";
	private String id;
	/**
	 * status 0 is name search and 1 is the other mode. type starts at 1, which makes toBook pass
	 * the id as categoryid.
	 */
	private int type = 1, status = 0;
	/**
	 * Backs MySimpleAdapter; each row needs "title" and "description" keys.
	 */
	public List<HashMap<String, Object>> DATA1 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Backs MyAdapter and is the list the click handler and toBook index into, in both modes.
	 */
	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbmain);
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.Close();
	}

	@SuppressLint("CutPasteId")
	private void findView() {
		group = findViewById(R.id.ck);
		// The listener uses Edit and list, which are assigned further down; it runs only on later
		// check changes, after findView has finished.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Switching modes clears the typed text, empties that mode's list and attaches its
				// adapter.
				Edit.setText("");
				if (arg1 == R.id.ck1) {
					status = 0;
					Edit.setHint(getString(R.string.toast_search_noname));
					DATA.clear();
					list.setAdapter(adapter);
				} else {
					status = 1;
					Edit.setHint(getString(R.string.toast_search_nokey));
					DATA1.clear();
					list.setAdapter(adapter1);
				}

			}
		});
		db = new BSystemDB(getApplicationContext());
		list = findViewById(R.id.list);
		Search = findViewById(R.id.search);
		Edit = findViewById(R.id.edit);
		adapter = new MyAdapter();
		adapter1 = new MySimpleAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Both branches index DATA, because both search paths fill DATA.
				if (status == 0) {
					toBook(arg2);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							TreeViewListDemo.class);
					intent.putExtra("id", DATA.get(arg2)
							.get("id").toString());
					intent.putExtra("name", DATA.get(arg2)
							.get("name").toString());
					intent.putExtra("type", 1);
					intent.putExtra("word", word);
					intent.putExtra("discription", DATA.get(arg2)
							.get("description").toString());
					startActivity(intent);
				}
			}
		});

		Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns false, so the editor still performs its default action.
				word = Edit.getText().toString();
				if (status == 0) {
					DATA.clear();
					// An empty word leaves the list empty, so the no-result toast is shown.
					if (!word.equals(""))
						DATA.addAll(db.searchBookByname(word));
					adapter.notifyDataSetChanged();
					if (DATA.size() == 0) {
						ToastUtil.showShort(getString(R.string.toast_search_noname_nodate));
					}
				} else {
					onsearch();
				}
				return false;
			}
		});
		// Repeats the editor-action search for taps on the search icon.
		Search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				word = Edit.getText().toString();
				if (status == 0) {
					DATA.clear();
					if (!word.equals(""))
						DATA.addAll(db.searchBookByname(word));
					adapter.notifyDataSetChanged();
					if (DATA.size() == 0) {
						ToastUtil.showShort(getString(R.string.toast_search_noname_nodate));
					}
				} else {
					onsearch();
				}
			}
		});

		adapter = new MyAdapter();
		list.setAdapter(adapter);
	}

	/**
	 * Takes the id to pass on from the row's "categoryid" and stores it in the field id. For
	 * example, a row with categoryid "3" sends categoryid "3" and topicid "0".
	 */
	private void toBook(int poi) {
		Intent intent = new Intent(getApplicationContext(),
				TreeViewListDemo.class);
		intent.putExtra("id", DATA.get(poi).get("id").toString());
		id = DATA.get(poi).get("categoryid").toString();
		if (type == 1) {
			intent.putExtra("categoryid", id);
			intent.putExtra("topicid", "0");
		} else {
			intent.putExtra("categoryid", "0");
			intent.putExtra("topicid", id);
		}
		intent.putExtra("id", DATA.get(poi).get("id").toString());
		intent.putExtra("name", DATA.get(poi).get("name")
				.toString());
		intent.putExtra("discription", DATA.get(poi).get("description")
				.toString());
		startActivity(intent);
	}

	/**
	 * Fills DATA with searchBookname results. It reattaches MyAdapter because switching to mode 1
	 * had attached MySimpleAdapter.
	 */
	private void onsearch() {
		DATA.clear();
		if (!word.equals(""))
			DATA.addAll(db.searchBookname(word));
		adapter.notifyDataSetChanged();
		if (DATA.size() == 0) {
			ToastUtil.showShort(getString(R.string.toast_search_nokey_nodate));
		}
		list.setAdapter(adapter);
	}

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
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.book_item, null);
				holder = new ViewHolder();
				holder.textView = v.findViewById(R.id.name);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// String.replace wraps each occurrence of word, e.g. name "Civil Law" with word "Law"
			// becomes "Civil <font color=\"#ff0000\">Law</font>", which Html.fromHtml then
			// renders.
			String name = DATA.get(position).get("name")
					.toString();
			// Highlight the search word in red
			name = name.replace(word, "<font color=\"#ff0000\">" + word
					+ "</font>");
			holder.textView.setText(Html.fromHtml(name));
			return v;
		}

		class ViewHolder {
			TextView textView;
		}
	}

	/**
	 * Renders a blue title followed by the description in one TextView from DATA1 rows.
	 */
	class MySimpleAdapter extends BaseAdapter {
		ViewHolder holder;

		@Override
		public int getCount() {
			return DATA1.size();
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
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.detail_item, null);
				holder = new ViewHolder();
				holder.textView = v
						.findViewById(R.id.description);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			String discription = DATA1.get(position)
					.get("description").toString();
			String title = DATA1.get(position).get("title").toString();
			// Titles that already contain "font" markup keep their own colour; otherwise, e.g.
			// "Art 5" becomes <font color="#2090e6">Art 5</font>.
			if (!title.contains("font"))
				title = "<font color=\"#2090e6\">" + title + "</font>";
			// A description that is empty or the literal text "null" is left out, so only the
			// title is shown.
			if ((!discription.equals("")) && (!discription.equals("null")))
				holder.textView.setText(Html.fromHtml(title + " "
						+ discription));
			else
				holder.textView.setText(Html.fromHtml(title));
			return v;
		}

		class ViewHolder {
			TextView textView;
		}
	}
}

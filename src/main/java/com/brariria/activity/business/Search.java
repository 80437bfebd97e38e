package com.brariria.activity.business;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.data.db.BSystemDB;
import com.brariria.activity.R;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches the stored contents of the book given by the id extra.
 */
public class Search extends BaseActivity {
	private ListView list;
	private EditText Edit;
	private BSystemDB db;
	private String id;
	private MyAdapter adapter;
	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		db = new BSystemDB(getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		((TextView) findViewById(R.id.title)).setText(bundle.getString("name"));
		list = (ListView) findViewById(R.id.list);
		Edit = (EditText) findViewById(R.id.edit);
		adapter = new MyAdapter();
		list.setAdapter(adapter);
		Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				onsearch();
				return false;
			}
		});
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onsearch();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void onsearch() {
		String word = Edit.getText().toString();
		DATA.clear();
		if (word.equals("")) {
			ToastUtil.showShort(getString(R.string.toast_search_nokey));
		} else {
			DATA.addAll(db.searchdetailnamebybookid(word, id));
			if (DATA.size() == 0) {
				ToastUtil.showShort(getString(R.string.toast_search_nokey_nodate));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}

	/**
	 * Rows as in DbMain's keyword search: the blue title, then the description with the word in
	 * red.
	 */
	class MyAdapter extends BaseAdapter {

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
				v = getLayoutInflater().inflate(R.layout.detail_item, null);
			}
			String title = DATA.get(position).get("title").toString();
			String discription = DATA.get(position).get("description").toString();
			((TextView) v.findViewById(R.id.description)).setText(Html
					.fromHtml(title + " " + discription));
			return v;
		}
	}
}

/*
 * Lists topics that GetJsonData parses from the JSON string stored under the "Special" preference,
 * using the DbHelper.Special_items keys. The SimpleAdapter is bound directly to DATA, so DATA is
 * refilled in place and notifyDataSetChanged redraws it. Tapping a topic opens BookList with its
 * name, its id and type 2.
 */
package com.brariria.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.base.BaseActivity;
import com.data.db.DbHelper;
import com.data.pref.PrefManager;
import com.net.GetJsonData;
import com.brariria.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//专题
public class Special extends BaseActivity {
	private ListView listView;
	private SimpleAdapter adapter;
	public List<HashMap<String, Object>> DATA = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special);
		listView = findViewById(R.id.list);
		// Only the "name" key is shown; "id" is read from the same map when a row is tapped.
		adapter = new SimpleAdapter(this, DATA, R.layout.book_item,
				new String[] { "name" }, new int[] { R.id.name });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						BookList.class);
				intent.putExtra("name", DATA.get(position).get("name").toString());
				intent.putExtra("type", 2);
				intent.putExtra("id", DATA.get(position).get("id").toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * The topics are cached by MainActivity, which may finish loading them after this tab opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The same list is cleared and refilled rather than replaced, because the adapter holds a
		// reference to this list object.
		DATA.clear();
		DATA.addAll(GetJsonData.getdata("item",
				PrefManager.getPrefString("Special"), DbHelper.Special_items));
		adapter.notifyDataSetChanged();
	}
}

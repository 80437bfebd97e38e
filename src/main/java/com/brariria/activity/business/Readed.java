/*
 * Shows the recently read books from BSystemDB.getRead by name, reloading in onResume so the list
 * follows the database each time the screen returns. DATA holds the ReadBean rows in the adapter's
 * order. Tapping row n opens TreeViewListDemo with that book's id, name and description as extras.
 * The database is closed in onDestroy.
 */
package com.brariria.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.BaseActivity;
import com.data.db.BSystemDB;
import com.data.db.ReadBean;
import com.brariria.activity.R;
import com.brariria.treeview.tree.TreeViewListDemo;

import java.util.ArrayList;
import java.util.List;

//最近阅读
public class Readed extends BaseActivity {
	private ListView listView;
	private BSystemDB db;
	private ArrayAdapter<String> adapter;
	public List<ReadBean> DATA = new ArrayList<ReadBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readed);
		db = new BSystemDB(getApplicationContext());
		listView = findViewById(R.id.list);
		// Only names go into the adapter. The other fields are read back from DATA by position, so
		// both lists must be filled together, as onResume does.
		adapter = new ArrayAdapter<String>(this, R.layout.book_item, R.id.name);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						TreeViewListDemo.class);
				intent.putExtra("id", DATA.get(position).getBookid());
				intent.putExtra("name", DATA.get(position).getName());
				intent.putExtra("discription", DATA.get(position).getDescription());
				startActivity(intent);
			}
		});
	}

	/**
	 * Reloads on every return, so a book just read comes first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DATA.clear();
		DATA.addAll(db.getRead());
		adapter.clear();
		for (int i = 0; i < DATA.size(); i++) {
			adapter.add(DATA.get(i).getName());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
		}
	}
}

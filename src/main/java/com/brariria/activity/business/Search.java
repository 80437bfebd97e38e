/*
 * Reads a word from the edit box and queries BSystemDB.searchdetailnamebybookid for it within the
 * book whose id came in the extras. Each hit is listed as HTML built from its title and
 * description. The search runs from the search button or from any editor action on the box, and
 * the back button finishes. Empty input only clears the list and shows a toast; a search with no
 * hits shows a different toast.
 */
package com.brariria.activity.business;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.data.db.BSystemDB;
import com.brariria.activity.R;
import com.utils.ToastUtil;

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
	private ArrayAdapter<CharSequence> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		db = new BSystemDB(getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		((TextView) findViewById(R.id.title)).setText(bundle.getString("name"));
		list = findViewById(R.id.list);
		Edit = findViewById(R.id.edit);
		// Items are CharSequence rather than String, so the Spanned result of Html.fromHtml keeps
		// its styling in the row.
		adapter = new ArrayAdapter<CharSequence>(this, R.layout.detail_item, R.id.description);
		list.setAdapter(adapter);
		Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				onsearch();
				// Returning false leaves the action unconsumed, so the editor's default handling
				// of it also runs.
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

	/**
	 * Hits are shown as in DbMain's keyword search: the blue title, then the description with the
	 * word in red.
	 */
	private void onsearch() {
		String word = Edit.getText().toString();
		// Clearing first means old hits never stay under a new or empty query.
		adapter.clear();
		if (word.equals("")) {
			ToastUtil.showShort(getString(R.string.toast_search_nokey));
			return;
		}
		List<HashMap<String, Object>> hits = db.searchdetailnamebybookid(word, id);
		for (int i = 0; i < hits.size(); i++) {
			adapter.add(Html.fromHtml(hits.get(i).get("title") + " "
					+ hits.get(i).get("description")));
		}
		if (hits.size() == 0) {
			ToastUtil.showShort(getString(R.string.toast_search_nokey_nodate));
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

/*
 * Lists the note titles of one book from BSystemDB. DATA and the adapter are kept in the same
 * order, so a row position indexes both. Tapping a row opens EditNote with type 1 and all the
 * note's fields. The add button opens EditNote with type 0 and only the book id. A long press
 * deletes the note at once and reloads the list. Loading happens in onResume, and the database is
 * closed in onDestroy.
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
import com.data.db.NoteBean;
import com.brariria.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes of the book given by the id extra: add, tap to edit, long press to delete.
 */
public class Note extends BaseActivity {
	private ListView listView;
	private BSystemDB db;
	private String bookid;
	private ArrayAdapter<String> adapter;
	public List<NoteBean> DATA = new ArrayList<NoteBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note);
		db = new BSystemDB(getApplicationContext());
		// The starting intent must carry extras with an id. That id selects the notes to show and
		// is handed to new notes as bookid.
		bookid = getIntent().getExtras().getString("id");
		listView = findViewById(R.id.list);
		// The adapter holds only title strings; the notes themselves stay in DATA and are looked
		// up by the same position.
		adapter = new ArrayAdapter<String>(this, R.layout.book_item, R.id.name);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NoteBean note = DATA.get(position);
				Intent intent = new Intent(getApplicationContext(), EditNote.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", note.getId());
				intent.putExtra("title", note.getTitle());
				intent.putExtra("content", note.getContent());
				intent.putExtra("bookid", note.getBookid());
				startActivity(intent);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Deletes with no confirmation. Returning true consumes the long press, so it does
				// not also count as a tap that opens the editor.
				db.deleteNote(DATA.get(position).getId());
				getNote();
				return true;
			}
		});
		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), EditNote.class);
				intent.putExtra("type", 0);
				intent.putExtra("bookid", bookid);
				startActivity(intent);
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
	 * Reloads on every return, so a note just saved in EditNote shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getNote();
	}

	private void getNote() {
		// DATA and the adapter are both rebuilt from the one query, so with three notes positions
		// 0 to 2 match in each.
		DATA.clear();
		DATA.addAll(db.getNote(bookid));
		adapter.clear();
		for (int i = 0; i < DATA.size(); i++) {
			adapter.add(DATA.get(i).getTitle());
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

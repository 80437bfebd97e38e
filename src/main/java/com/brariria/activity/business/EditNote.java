/*
 * Creates or edits a note for a book and saves it through BSystemDB. The extra type decides the
 * mode: 0 is a new note; any other value means editing, with id, title and content from the extras
 * filling the editor. Save opens MyDialog. For a new note the dialog asks for a title, and addNote
 * stores it with bookid. For an edit it asks for confirmation, then updateNote writes the new text
 * under the same id and title. The screen closes after either save.
 */
package com.brariria.activity.business;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.data.db.BSystemDB;
import com.base.BaseActivity;
import com.brariria.activity.R;

public class EditNote extends BaseActivity {
	private Button Save;
	private EditText editText;
	private TextView Title;
	private String title, discription = "", bookid;
	private BSystemDB db;
	/**
	 * type 0 means a new note; id stays -1 unless editing supplies one.
	 */
	private int type = 0, id = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edite_note);
		findView();
	}

	private void findView() {
		db = new BSystemDB(getApplicationContext());
		editText = findViewById(R.id.edit);
		Title = findViewById(R.id.title);
		Save = findViewById(R.id.save);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		bookid = bundle.getString("bookid");
		// Only edits read id, content and title; a new note starts with an empty editor.
		if (type != 0) {
			id = bundle.getInt("id");
			discription = bundle.getString("content");
			title = bundle.getString("title");
			editText.setText(discription);
			Title.setText(title);
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		Save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.Close();
			db = null;
		}
	}

	private void showDialog() {
		MyDialog.Builder builder = new MyDialog.Builder(this);
		if (type == 0) {
			// For a new note this is only the dialog heading; the stored title comes from
			// MyDialog.Edit after confirmation.
			title = getString(R.string.toast_search_notitle);
			builder.setEdit(true);
		} else {
			builder.setMessage(R.string.toast_edit_note);
		}
		builder.setTitle(title);
		builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The text is read when confirm is tapped, so it includes every edit made before
				// that.
				discription = editText.getText().toString();
				if (type == 0) {
					title = MyDialog.Edit;
					db.addNote(bookid, title, discription);
					finish();
				} else {
					// Keeps the original title; only the content changes.
					db.updateNote(id, title, discription);
					finish();
				}
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
}

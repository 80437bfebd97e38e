/*
 * Wraps one writable SQLite database opened through DbHelper and gives upserts, keyword searches
 * and tree reads over the category, book, detail, note and recently-read tables. Rows move in and
 * out as HashMaps keyed by the column names in JsonData.items or BookList.items, and most loops
 * read or write column i of those arrays by name. The constructor must run before any other call
 * because every method uses the database handle it opens, and Close ends that handle. getBook and
 * getSingelDeta also append to the shared static JsonData.TYPELIST, so what that list holds
 * depends on the order of calls: getBook clears it first and getSingelDeta does not.
 */
package com.data.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.base.JsonData;
import com.brariria.activity.business.BookList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BSystemDB {
	/**
	 * Used only by the log line in AddTopic.
	 */
	private String TAG = "WaterLow";
	DbHelper helper;
	SQLiteDatabase db;

	/**
	 * Shared by addNote, updateNote and addRead; the fixed-width year-first pattern makes the
	 * stored text sort in time order, which the "date desc" ordering in getRead depends on.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public BSystemDB(Context mContext) {
		helper = new DbHelper(mContext);
		// The handle is kept open for the life of this object and is only released by Close.
		db = helper.getWritableDatabase();
	}

	/**
	 * Upserts each map into tb_category by id: insert when selectCATEGORY finds no row, otherwise
	 * update. isAdd is only set by inserts, so updates leave it unchanged. Example: a new row
	 * followed by an existing one returns true, and a list of only existing rows returns false. A
	 * missing key (null toString) or a non-numeric id throws and stops the loop; rows already
	 * written stay and the current isAdd is returned.
	 */
	public boolean AddCategory(List<HashMap<String, Object>> data) {
		boolean isAdd = false;
		try {

			for (int i = 0; i < data.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("id",
						Integer.parseInt(data.get(i).get("id")
								.toString()));
				// Index 0 is skipped because the id column is written above as a parsed integer;
				// every other column is stored as the map value's text.
				for (int j = 1; j < JsonData.items.length; j++) {
					values.put(JsonData.items[j],
							data.get(i).get(JsonData.items[j]).toString());
				}

				// selectCATEGORY also returns false when its query throws, so a failed lookup
				// leads to an insert attempt.
				if (selectCATEGORY(data.get(i).get("id").toString()) == false) {
					long id = db.insert("tb_category", null, values);
					isAdd = id != -1;
				} else {
					String where = "id=?";
					String[] wherevalue = { data.get(i).get("id")
							.toString() };
					db.update("tb_category", values, where, wherevalue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}

	/**
	 * insert returns -1 on failure, so the result is true only when the tb_special row was
	 * written; exceptions are printed and logged and give false.
	 */
	public boolean AddTopic(String host_name, String host_number) {
		boolean isAdd = false;
		try {

			ContentValues values = new ContentValues();
			values.put("host_name", host_name);
			values.put("host_number", host_number);

			long id = db.insert("tb_special", null, values);

			isAdd = id != -1;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "AddHostInfo");

		}
		return isAdd;
	}

	/**
	 * Same per-id insert-or-update as AddCategory, but over tb_book using the BookList.items
	 * columns and selectBook for the existence check; the result again reflects inserts only.
	 */
	public boolean AddBooKList(List<HashMap<String, Object>> data) {
		boolean isAdd = false;
		try {

			for (int i = 0; i < data.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("id",
						Integer.parseInt(data.get(i).get("id")
								.toString()));
				for (int j = 1; j < BookList.items.length; j++) {
					values.put(BookList.items[j],
							data.get(i).get(BookList.items[j]).toString());
				}

				if (selectBook(data.get(i).get("id").toString()) == false) {
					long id = db.insert("tb_book", null, values);
					isAdd = id != -1;
				} else {
					String where = "id=?";
					String[] wherevalue = { data.get(i).get("id")
							.toString() };
					db.update("tb_book", values, where, wherevalue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}

	/**
	 * Only the row count matters here; the projection just has to name existing columns. Any query
	 * error is printed and reported as "not found".
	 */
	private boolean selectCATEGORY(String id) {
		boolean isTrue = false;

		try {

			String where = "id=?";
			String[] wherevalue = { id };
			Cursor cursor = db.query("tb_category", JsonData.items,
					where, wherevalue, null, null, null);

			if (cursor.getCount() > 0) {
				isTrue = true;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isTrue;
	}

	/**
	 * Same existence check as selectCATEGORY, against tb_book; addRead also calls it.
	 */
	private boolean selectBook(String id) {
		boolean isTrue = false;

		try {

			String where = "id=?";
			String[] wherevalue = { id };
			Cursor cursor = db.query("tb_book", BookList.items, where,
					wherevalue, null, null, null);

			if (cursor.getCount() > 0) {
				isTrue = true;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isTrue;
	}

	/**
	 * Removes the tb_detail rows that match both id and bookid, so SetBook can insert the row
	 * again without keeping the older copy. The result is always false and the caller ignores it.
	 */
	private boolean deleteItem(String id, String bookid) {
		try {

			String where = "id=? and bookid=?";
			String[] wherevalue = { id, bookid };
			Cursor cursor = db.query("tb_detail", JsonData.items,
					where, wherevalue, null, null, null);
			if (cursor.getCount() > 0) {
				db.delete("tb_detail", where, wherevalue);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The term is wrapped as %term%, so it matches anywhere in name. Any % or _ inside it also
	 * acts as a wildcard, and an empty term matches every non-null name. Results are ordered by
	 * id.
	 */
	public List<HashMap<String, Object>> searchBookByname(String where) {

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		Cursor cursor = db.query("tb_book", BookList.items, "name like ?",
				new String[] { "%" + where + "%" }, null, null, "id asc");
		
		// On an empty cursor isAfterLast is already true, so the loop below does not run and an
		// empty list is returned.
		cursor.moveToFirst();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id",
					cursor.getInt(cursor.getColumnIndex("id")));
			for (int i = 1; i < BookList.items.length; i++) {
				map.put(BookList.items[i],
						cursor.getString(cursor.getColumnIndex(BookList.items[i])));
			}
			data.add(map);
			cursor.moveToNext();

		}

		cursor.close();
		return data;

	}

	/**
	 * Finds the books that have at least one tb_detail row whose title or description contains the
	 * term. The subquery's group by bookid lists each book once, so a book with five matching
	 * details still appears once.
	 */
	public List<HashMap<String, Object>> searchBookname(String where) {

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		String sql = "select b.* from tb_book b " + "join "
				+ "(select bookid from tb_detail where title like ?"
				+ " or description like ?"
				+ " group by bookid) c "
				+ "on b.id = c.bookid order by b.id asc";
		String pattern = "%" + where + "%";
		// The same pattern is bound to both placeholders, one for title and one for description.
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern });
		cursor.moveToFirst();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id",
					cursor.getInt(cursor.getColumnIndex("id")));
			for (int i = 1; i < BookList.items.length; i++) {
				map.put(BookList.items[i],
						cursor.getString(cursor.getColumnIndex(BookList.items[i])));
			}
			data.add(map);
			cursor.moveToNext();

		}

		cursor.close();
		return data;

	}

	/**
	 * Runs the same join as searchBookname. Only the key set differs: the keys come from
	 * JsonData.items instead of BookList.items.
	 */
	public List<HashMap<String, Object>> searchBookname1(String where) {

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		String sql = "select b.* from tb_book b " + "join "
				+ "(select bookid from tb_detail where title like ?"
				+ " or description like ?"
				+ " group by bookid) c "
				+ "on b.id = c.bookid order by b.id asc";
		String pattern = "%" + where + "%";
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern });
		cursor.moveToFirst();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id",
					cursor.getInt(cursor.getColumnIndex("id")));
			for (int i = 1; i < JsonData.items.length; i++) {
				map.put(JsonData.items[i],
						cursor.getString(cursor.getColumnIndex(JsonData.items[i])));
			}
			data.add(map);
			cursor.moveToNext();

		}

		cursor.close();
		return data;

	}

	/**
	 * Each result map holds the id as a string, column 1, and the values of columns 3 and 4 of
	 * JsonData.items with every exact occurrence of the term wrapped in a red font tag for HTML
	 * display. Example: term "cat" in "a cat, a cat" gives two wrapped spans. String.replace is
	 * case-sensitive while SQLite LIKE ignores ASCII case, so a row matched as "Cat" keeps no
	 * highlight.
	 */
	public List<HashMap<String, Object>> searchdetailname(String name) {

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		String pattern = "%" + name + "%";
		Cursor cursor = db.query("tb_detail", JsonData.items,
				"description  like ? or title like ?",
				new String[] { pattern, pattern }, null, null, null);

		cursor.moveToFirst();
		// Prints the match count to standard output before the rows are read.
		System.out.println("============================  "+cursor.getCount());
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put(JsonData.items[0], cursor.getInt(cursor
					.getColumnIndex(JsonData.items[0])) + "");
			map.put(JsonData.items[1], cursor.getString(cursor
					.getColumnIndex(JsonData.items[1])));
			String description = cursor.getString(cursor
					.getColumnIndex(JsonData.items[4]));
			String title = cursor.getString(cursor
					.getColumnIndex(JsonData.items[3]));
			description = description.replace(name, "<font color=\"" + "#ff0000"
					+ "\">" + name + "</font>");
			title = title.replace(name, "<font color=\"" + "#ff0000" + "\">"
					+ name + "</font>");
			map.put(JsonData.items[4], description);
			map.put(JsonData.items[3], title);

			data.add(map);

			cursor.moveToNext();

		}

		cursor.close();
		return data;

	}

	/**
	 * Matches the term against description only, within one bookid. Column 2 is also copied. The
	 * whole column-3 value is wrapped in a blue font tag, while only the occurrences of the term
	 * in column 4 are wrapped in red.
	 */
	public List<HashMap<String, Object>> searchdetailnamebybookid(String name,
			String bookid) {

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		Cursor cursor = db.query("tb_detail", JsonData.items,
				"(description  like ?) and bookid=?",
				new String[] { "%" + name + "%", String.valueOf(bookid) }, null,
				null, null);

		cursor.moveToFirst();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put(JsonData.items[0], cursor.getInt(cursor
					.getColumnIndex(JsonData.items[0])) + "");
			map.put(JsonData.items[1], cursor.getString(cursor
					.getColumnIndex(JsonData.items[1])));
			map.put(JsonData.items[2], cursor.getString(cursor
					.getColumnIndex(JsonData.items[2])));
			String title = cursor.getString(cursor
					.getColumnIndex(JsonData.items[3]));
			String des = cursor.getString(cursor
					.getColumnIndex(JsonData.items[4]));
			des = des.replace(name, "<font color=\"" + "#ff0000" + "\">" + name
					+ "</font>");
			map.put(JsonData.items[3], "<font color=\""
					+ "#2090e6" + "\">" + title + "</font>");
			map.put(JsonData.items[4], des);
			data.add(map);

			cursor.moveToNext();

		}

		cursor.close();
		return data;

	}

	/**
	 * Same highlighting as searchdetailname, but it filters on parentid, not bookid, and returns
	 * String-only maps.
	 */
	public List<HashMap<String, String>> getdetailnamebybookid(String name,
			String parentid) {

		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		String pattern = "%" + name + "%";
		Cursor cursor = db.query("tb_detail", JsonData.items,
				"(description  like ? or title like ?) and parentid=?",
				new String[] { pattern, pattern, String.valueOf(parentid) },
				null, null, null);

		cursor.moveToFirst();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			HashMap<String, String> map = new HashMap<String, String>();

			map.put(JsonData.items[0], cursor.getInt(cursor
					.getColumnIndex(JsonData.items[0])) + "");
			map.put(JsonData.items[1], cursor.getString(cursor
					.getColumnIndex(JsonData.items[1])));
			String description = cursor.getString(cursor
					.getColumnIndex(JsonData.items[4]));
			String title = cursor.getString(cursor
					.getColumnIndex(JsonData.items[3]));
			description = description.replace(name, "<font color=\"" + "#ff0000"
					+ "\">" + name + "</font>");
			title = title.replace(name, "<font color=\"" + "#ff0000" + "\">"
					+ name + "</font>");
			map.put(JsonData.items[4], description);
			map.put(JsonData.items[3], title);

			data.add(map);

			cursor.moveToNext();

		}

		cursor.close();
		return data;

	}

	/**
	 * Queries tb_book with the JsonData.items projection and a bookid condition, and copies every
	 * column after id as text. Any exception is printed, and the rows gathered so far are
	 * returned.
	 */
	public List<HashMap<String, String>> getBooklist(String name, String bookid) {

		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		try {

			String pattern = "%" + name + "%";
			Cursor cursor = db.query("tb_book", JsonData.items,
					"(description  like ? or title like ?) and bookid=?",
					new String[] { pattern, pattern, String.valueOf(bookid) },
					null, null, null);

			cursor.moveToFirst();
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("id", cursor.getInt(cursor
						.getColumnIndex("id")) + "");
				for (int i = 1; i < JsonData.items.length; i++) {
					map.put(
							JsonData.items[i],
							cursor.getString(cursor
									.getColumnIndex(JsonData.items[i])));
				}

				data.add(map);

				cursor.moveToNext();

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;

	}

	public List<HashMap<String, Object>> getBooKList(int type, String id) {

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		try {
			String where = null;
			// Only type 1 filters on categoryid; any other value, for example 2 or 0, filters on
			// topicid.
			if (type == 1) {
				where = "categoryid=?";
			} else {
				where = "topicid=?";
			}
			String[] wherevalue = { id };

			Cursor cursor = db.query("tb_book", BookList.items, where,
					wherevalue, null, null, null);

			cursor.moveToFirst();
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				HashMap<String, Object> map = new HashMap<String, Object>();

				// The id is returned as a String here even though the map is typed to Object,
				// unlike searchBookByname, which stores an Integer.
				map.put("id", cursor.getInt(cursor
						.getColumnIndex("id"))
						+ "");

				for (int i = 1; i < BookList.items.length; i++) {
					map.put(
							BookList.items[i],
							cursor.getString(cursor
									.getColumnIndex(BookList.items[i])));
				}

				data.add(map);
				cursor.moveToNext();

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;

	}

	/**
	 * Writes every detail row under the given bookid, which overrides any bookid in the maps.
	 * Columns from index 3 onward come from the map, and id and sort are parsed from it. There is
	 * no try block, so a missing key or a non-numeric id, sort or bookid throws to the caller
	 * after earlier rows are already stored.
	 */
	public void SetBook(List<HashMap<String, String>> data, String bookid) {
		Log.i("", "------------------------>  SetBook " + data.size());
		for (int i = 0; i < data.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("id", Integer.parseInt(data.get(i).get("id").toString()));
			values.put("bookid", Integer.parseInt(bookid));
			values.put("sort", Integer.parseInt(data.get(i).get("sort").toString()));

			for (int j = 3; j < JsonData.items.length; j++) {
				values.put(JsonData.items[j],
						data.get(i).get(JsonData.items[j]).toString());
			}
			// The delete runs before the insert, so repeating the call with the same data replaces
			// rows instead of adding copies.
			deleteItem(data.get(i).get("id").toString(), bookid);
			long id = db.insert("tb_detail", null, values);

			boolean isAdd = id != -1;
			Log.i(isAdd + "", "--------------insert---------->  bookid " + bookid);
		}

	}

	/**
	 * Reads every JsonData.items column of each tb_detail row for the book as text. It appends one
	 * 0 to JsonData.TYPELIST per row without clearing the list, so the caller must clear it first
	 * if list positions should line up with the returned rows.
	 */
	public List<HashMap<String, String>> getSingelDeta(String bookid) {

		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		Cursor cursor = db.query("tb_detail", JsonData.items, "bookid=?",
				new String[] { bookid }, null, null, null);

		cursor.moveToFirst();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < JsonData.items.length; i++) {
				map.put(JsonData.items[i], cursor.getString(cursor
						.getColumnIndex(JsonData.items[i])));
			}

			data.add(map);
			JsonData.TYPELIST.add(0);
			cursor.moveToNext();

		}
		cursor.close();
		return data;

	}

	public boolean delectAll() {

		// A null where clause removes every row, and delete returns how many were removed, so an
		// already empty table gives false.
		int a = db.delete("tb_detail", null, null);
		if (a > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean delectbook() {

		// Same as delectAll, for tb_book.
		int a = db.delete("tb_book", null, null);
		if (a > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike the other SetBook, this one takes bookid from each map and does not delete earlier
	 * copies. Each row has its own try, so a bad row is printed and skipped while the rest
	 * continue. After a row's insert, the handler gets an empty message whose what is the row
	 * index. Example: with three rows where the last throws, messages 0 and 1 are sent and the
	 * result reflects row 1's insert.
	 */
	public boolean SetBook(List<HashMap<String, String>> data, Handler mHandler) {
		boolean isAdd = false;

		for (int i = 0; i < data.size(); i++) {
			try {
				ContentValues values = new ContentValues();
				values.put("id", Integer.parseInt(data.get(i).get("id")
						.toString()));
				values.put("bookid", Integer.parseInt(data.get(i).get("bookid")
						.toString()));
				values.put("sort", Integer.parseInt(data.get(i).get("sort")
						.toString()));
				for (int j = 3; j < JsonData.items.length; j++) {
					values.put(JsonData.items[j],
							data.get(i).get(JsonData.items[j]).toString());
				}
				long id = db.insert("tb_detail", null, values);

				isAdd = id != -1;
				mHandler.sendEmptyMessage(i);
			} catch (Exception e) {

				System.out.println(i + " Exception " + e.getMessage());

				e.printStackTrace();
			}
		}
		return isAdd;
	}

	// Builds the level 2/3/4 tree of a book's details; TYPELIST records each entry's depth
	public List<HashMap<String, String>> getBook(String bookid) {
		// These initial lists are replaced by getList results before use.
		List<HashMap<String, String>> templist2 = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> templist3 = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> templist4 = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> alldata = new ArrayList<HashMap<String, String>>();
		templist2 = getList("level=? and bookid=?", "2", bookid);
		System.out.println(bookid);
		// Cleared here so that TYPELIST position k always describes alldata position k.
		JsonData.TYPELIST.clear();
		for (int i = 0; i < templist2.size(); i++) {
			JsonData.TYPELIST.add(0);
			alldata.add(templist2.get(i));

			templist3 = getList("level=? and parentid=? and bookid=?", "3",
					templist2.get(i).get("id"), bookid);

			// The marker is an indent depth, not the stored level. Level-4 rows under a level-3
			// row get 2, while level-4 rows directly under a level-2 row with no level-3 children
			// get 1. Example: A with child A1 holding a gives [A, A1, a] and [0, 1, 2]; B with
			// only level-4 b gives [B, b] and [0, 1]. Level-4 rows are not read directly under a
			// level-2 row that has level-3 children.
			if (templist3.size() > 0) {

				for (int j = 0; j < templist3.size(); j++) {
					JsonData.TYPELIST.add(1);
					alldata.add(templist3.get(j));
					templist4 = getList("level=? and parentid=? and bookid=?", "4",
							templist3.get(j).get("id"), bookid);
					for (int k = 0; k < templist4.size(); k++) {
						JsonData.TYPELIST.add(2);
						alldata.add(templist4.get(k));
					}
				}

			} else {
				templist4 = getList("level=? and parentid=? and bookid=?", "4",
						templist2.get(i).get("id"), bookid);
				for (int j = 0; j < templist4.size(); j++) {
					JsonData.TYPELIST.add(1);
					alldata.add(templist4.get(j));
				}

			}

		}
		return alldata;
	}

	/**
	 * The two values fill the placeholders of where in order, so where must contain exactly two.
	 * Rows come back sorted by the sort column, each as a map of all JsonData.items columns as
	 * text.
	 */
	public List<HashMap<String, String>> getList(String where, String data1,
			String data2) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		String[] keystr = { data1, data2 };
		Cursor cursor = db.query("tb_detail", JsonData.items, where,
				keystr, null, null, "sort asc");

		cursor.moveToFirst();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < JsonData.items.length; i++) {
				map.put(JsonData.items[i], cursor.getString(cursor
						.getColumnIndex(JsonData.items[i])));
			}
			data.add(map);
			cursor.moveToNext();

		}
		cursor.close();
		return data;

	}

	/**
	 * Three-placeholder form of getList, which getBook uses for parent-scoped lookups.
	 */
	public List<HashMap<String, String>> getList(String where, String data1,
			String data2, String data3) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		String[] keystr = { data1, data2, data3 };
		Cursor cursor = db.query("tb_detail", JsonData.items, where,
				keystr, null, null, "sort asc");

		cursor.moveToFirst();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < JsonData.items.length; i++) {
				map.put(JsonData.items[i], cursor.getString(cursor
						.getColumnIndex(JsonData.items[i])));
			}
			data.add(map);
			cursor.moveToNext();

		}
		cursor.close();
		return data;

	}

	
	//--------------------------笔记 本----------------//
	
	//添加笔记 
	public void addNote(String bookid,String title,String content){
		// The date column gets the current time in dateFormat's text form.
		ContentValues values = new ContentValues();
		values.put("bookid", bookid);
		values.put("title", title);
		values.put("content", content);
		values.put("date", dateFormat.format(new Date(System.currentTimeMillis())));
		db.insert("tb_note", null, values);
		
	}
	
	
	
	//修改笔记
	public void updateNote(int id,String title,String content){
		// Overwrites title and content and refreshes date for the note with this id. No match
		// simply updates zero rows.
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		values.put("date", dateFormat.format(new Date(System.currentTimeMillis())));
		
		db.update("tb_note", values, "id=?", new String[]{String.valueOf(id)});
	}
	
	//获取笔记
	public List<NoteBean> getNote(String bookid) {
		// No ordering is requested, so notes come back in whatever order SQLite returns them for
		// that bookid.
		List<NoteBean> data = new ArrayList<NoteBean>();
		
		Cursor cursor = db.query("tb_note", DbHelper.Note_items, "bookid=?", new String[]{bookid}, null, null, null);
		
		cursor.moveToFirst();
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			NoteBean note = new NoteBean();
			note.setId(cursor.getInt(cursor.getColumnIndex("id")));
			note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			note.setContent(cursor.getString(cursor.getColumnIndex("content")));
			note.setDate(cursor.getString(cursor.getColumnIndex("date")));
			note.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
			data.add(note);
			cursor.moveToNext();
		}
		
		cursor.close();
		return data;
	}

	//查看最近阅读
	public boolean deleteread(String bookid) {
		// delete returns a count of removed rows, zero or more, so this comparison is true whether
		// or not any row matched.
		int a = db.delete("tb_read", "bookid=?", new String[]{bookid});
		return a != -1;
	}

	public void addRead(String bookid, String name, String description) {
		ContentValues values = new ContentValues();
		values.put("bookid", bookid);
		values.put("name", name);
		values.put("description", description);
		values.put("date", dateFormat.format(new Date(System.currentTimeMillis())));
		
		// The check is made against tb_book. Only when a book with this id exists are the older
		// tb_read entries removed, which keeps one entry per such book, carrying the latest date.
		// Without a matching book, each call adds another row.
		if (selectBook(bookid)) {
			deleteread(bookid);
		}
		
		db.insert("tb_read", null, values);
	}
	
	public List<ReadBean> getRead() {
		List<ReadBean> data = new ArrayList<ReadBean>();
		
		// The limit "0,10" means offset 0 and count 10, so at most the ten latest entries are
		// returned, ordered by the date text.
		Cursor cursor = db.query("tb_read", DbHelper.readed_items, 
				null,null, null, null, "date desc", "0,10");
		
		cursor.moveToFirst();
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			ReadBean note = new ReadBean();
			note.setId(cursor.getInt(cursor.getColumnIndex("id")));
			note.setName(cursor.getString(cursor.getColumnIndex("name")));
			note.setDate(cursor.getString(cursor.getColumnIndex("date")));
			note.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
			note.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			data.add(note);
			cursor.moveToNext();
		}
		
		cursor.close();
		return data;
	}
	
	//删除笔记
	public boolean deleteNote(int id){
		int a = db.delete("tb_note", "id=?", new String[]{String.valueOf(id)});
		// As in deleteread, a row count is never -1, so the result is true even when no note had
		// this id.
		return a != -1;
	}
	
	public void Close() {
		// After these calls the instance's database handle is closed, so none of its other methods
		// should be called again.
		helper.close();
		db.close();
	}

}

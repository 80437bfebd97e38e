/*
 * Defines a local SQLite schema of seven tables and builds each CREATE TABLE statement as a
 * string, mostly from the public column-name arrays. SQLiteOpenHelper runs onCreate for a new file
 * and onUpgrade when the stored schema version is lower. onUpgrade drops the tables and calls
 * onCreate again. getValue and init copy table rows out as ContentValues lists and insert such
 * lists back, working on whatever SQLiteDatabase the caller passes in.
 */
package com.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the local "brariria.db" file. Any version change rebuilds every table through onUpgrade,
 * so rows written on the device, such as notes and read records, do not survive an upgrade.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; the helper creates this file when the database is
     * first opened and runs onCreate at that point.
     */
    private static final String DB_NAME = "brariria.db";

    /**
     * Passed to SQLiteOpenHelper as the schema version; raising it makes the next open of an
     * existing file call onUpgrade.
     */
    public static final int version = 16;

    public static final String CATEGORY = "tb_category";
    public static final String SPECIAL = "tb_special";
    public static final String ABOUT = "tb_about";
    public static final String NOTE = "tb_note";
    public static final String BOOK = "tb_book";
    public static final String Detail = "tb_detail";
    public static final String READED = "tb_read";


    /**
     * Column names shared by tb_category and tb_special: getCategory and getSpecial both build
     * their tables from this array, so the two tables have identical columns and a change here
     * alters both.
     */
    public static final String[] Special_items = new String[]{
            "id", "parentid", "name","typeidcfgname","typeidcfg", "statuscfg"
    };

    /**
     * Holds every tb_about column except date, which getAbout appends by hand, so a getValue call
     * with this array never reads date.
     */
    public static final String[] About_items = new String[]{
            "id", "setuppassword", "companyname","phone", "qq",  "weixin", "address", "email", "description",

    };

    /**
     * getNote lays out the columns as id, title, content, bookid, date; the order here only
     * matters for the indexes getNote uses, since reads look columns up by name.
     */
    public static final String[] Note_items = new String[]{
            "id", "bookid", "title","content", "date"
    };

    public static final String[] readed_items = new String[]{
            "id", "bookid", "name","description", "date"
    };

    public static final String[] readed_items1 = new String[]{
            "id", "bookid", "name","description", "date"
    };

    public DbHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    private List<ContentValues> Category = null;
    private List<ContentValues> Special = null;
    private List<ContentValues> About = null;
    private List<ContentValues> Tote = null;
    private List<ContentValues> Book = null;
    private List<ContentValues> Detatil = null;
    private List<ContentValues> readed = null;

    /**
     * id is a TEXT primary key, so a second row with the same id string is rejected on insert.
     */
    private String getCategory() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(CATEGORY).append(" (");
        sbf.append(Special_items[0]).append(" TEXT PRIMARY KEY,");
        sbf.append(Special_items[1]).append(" TEXT ,");
        sbf.append(Special_items[2]).append(" TEXT,");
        sbf.append(Special_items[3]).append(" TEXT,");
        sbf.append(Special_items[4]).append(" TEXT,");
        sbf.append(Special_items[5]).append(" TEXT)");
        return sbf.toString();
    }

    private String getSpecial() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(SPECIAL).append(" (");
        sbf.append(Special_items[0]).append(" TEXT PRIMARY KEY,");
        sbf.append(Special_items[1]).append(" TEXT ,");
        sbf.append(Special_items[2]).append(" TEXT,");
        sbf.append(Special_items[3]).append(" TEXT,");
        sbf.append(Special_items[4]).append(" TEXT,");
        sbf.append(Special_items[5]).append(" TEXT)");
        return sbf.toString();
    }

    /**
     * The id column has no PRIMARY KEY, so tb_book accepts rows with duplicate ids.
     */
    private String getBook() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(BOOK).append(" (");
        sbf.append("id Integer ,");
        sbf.append("categoryid TEXT,");
        sbf.append("parentid TEXT,");
        sbf.append("sort Integer,");
        sbf.append("topicid TEXT,");
        sbf.append("name TEXT,");
        sbf.append("description TEXT)");
        return sbf.toString();
    }

    private String getBookDetail() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(Detail).append(" (");
        sbf.append("id Integer ,");
        sbf.append("bookid Integer ,");
        sbf.append("parentid TEXT,");
        sbf.append("sort Integer,");
        sbf.append("title TEXT,");
        sbf.append("level TEXT,");
        sbf.append("description TEXT,");
        sbf.append("description1 TEXT)");
        return sbf.toString();
    }

    private String getAbout() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(ABOUT).append(" (");
        sbf.append(About_items[0]).append(" Integer PRIMARY KEY,");
        sbf.append(About_items[1]).append(" TEXT,");
        sbf.append(About_items[2]).append(" TEXT,");
        sbf.append(About_items[3]).append(" TEXT,");
        sbf.append(About_items[4]).append(" TEXT,");
        sbf.append(About_items[5]).append(" TEXT,");
        sbf.append(About_items[6]).append(" TEXT,");
        sbf.append(About_items[7]).append(" TEXT,");
        sbf.append(About_items[8]).append(" TEXT,");
        sbf.append("date").append(" TEXT)");
        return sbf.toString();
    }

    /**
     * id is AUTOINCREMENT, so an insert that leaves it out gets the next id from SQLite, and ids
     * of deleted rows are never handed out again.
     */
    private String getNote() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(NOTE).append(" (");
        sbf.append(Note_items[0]).append(" Integer PRIMARY KEY AUTOINCREMENT not null,");
        sbf.append(Note_items[2]).append(" TEXT,");
        sbf.append(Note_items[3]).append(" TEXT,");
        sbf.append(Note_items[1]).append(" TEXT,");
        sbf.append(Note_items[4]).append(" TEXT)");
        return sbf.toString();
    }

    private String getRead() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE ").append(READED).append(" (");
        sbf.append(readed_items[0]).append(" Integer PRIMARY KEY AUTOINCREMENT not null,");
        sbf.append(readed_items[2]).append(" TEXT,");
        sbf.append(readed_items[1]).append(" TEXT,");
        sbf.append(readed_items[3]).append(" TEXT,");
        sbf.append(readed_items[4]).append(" TEXT)");
        return sbf.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates all seven tables; no statement references another table, so the order of these
        // calls does not matter.
        db.execSQL(getCategory());
        db.execSQL(getBook());
        db.execSQL(getSpecial());
        db.execSQL(getAbout());
        db.execSQL(getBookDetail());
        db.execSQL(getNote());
        db.execSQL(getRead());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets each drop pass when that table is absent from the file, so the upgrade
        // does not fail on it.
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + SPECIAL);
        db.execSQL("DROP TABLE IF EXISTS " + ABOUT);
        db.execSQL("DROP TABLE IF EXISTS " + NOTE);
        db.execSQL("DROP TABLE IF EXISTS " + BOOK);
        db.execSQL("DROP TABLE IF EXISTS " + Detail);
        db.execSQL("DROP TABLE IF EXISTS " + READED);
        onCreate(db);
    }

    /**
     * Reads every row of tableName, limited to the columns in items, into one ContentValues per
     * row. The first column is read with getInt and the rest with getString. For Note_items, a row
     * yields id as an int and bookid, title, content and date as strings. On an empty table,
     * moveToFirst returns false and isAfterLast is true, so an empty list comes back.
     */
    private List<ContentValues> getValue(SQLiteDatabase db, String tableName, String[] items) {
        List<ContentValues> lists = new ArrayList<ContentValues>();
        Cursor c = db.query(tableName, items, null, null, null, null, null);
        c.moveToFirst();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            ContentValues values = new ContentValues();
            int idc = c.getColumnIndex(items[0]);
            values.put(items[0], c.getInt(idc));
            for (int i = 1; i < items.length; i++) {
                int idc1 = c.getColumnIndex(items[i]);
                values.put(items[i], c.getString(idc1));
            }
            lists.add(values);

                    c.moveToNext();
                }
                c.close();
                return lists;
            }

    /**
     * Inserts each ContentValues in list order. insert returns -1 instead of throwing when a row
     * fails, such as on a duplicate primary key, and that result is ignored, so the later rows are
     * still inserted.
     */
    private void init(SQLiteDatabase db, String tableName, List<ContentValues> values) {
        for (int i = 0; i < values.size(); i++) {
            db.insert(tableName, null, values.get(i));
        }
    }

}

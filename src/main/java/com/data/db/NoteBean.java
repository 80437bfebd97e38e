/*
 * A plain holder for one note. Note receives a list of these from BSystemDB.getNote and passes id,
 * title, content and bookid on to EditNote.
 */
package com.data.db;

/**
 * One row of tb_note.
 */
public class NoteBean {
	/**
	 * Integer key that Note passes to deleteNote and to EditNote.
	 */
	private int id;
	private String title;
	private String content;
	private String date;
	private String bookid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}
}

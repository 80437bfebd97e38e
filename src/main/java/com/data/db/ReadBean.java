/*
 * A plain holder for one read-history row. Readed shows the name, and passes bookid, name and
 * description on when a row is tapped.
 */
package com.data.db;

/**
 * One row of tb_read: a book opened in the reader.
 */
public class ReadBean {
	private int id;
	private String name;
	private String date;
	/**
	 * A string, like the id extra that Readed passes on.
	 */
	private String bookid;
	private String description;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

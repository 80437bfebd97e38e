/*
 * Serializable holder for a Date and three strings formatted from it, built once at construction.
 * Example: a date gives "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" and "MM-dd HH:mm" texts through
 * TimeUtil. The setters change fields on their own, so setDate does not refresh the formatted
 * strings.
 */
package com.net.base;

import com.utils.TimeUtil;

import java.io.Serializable;
import java.util.Date;

public class Timestamp implements Serializable {

	private Date date;
	private String simpleFormatDate; // yyyy-MM-dd
	private String formatDate; // yyyy-MM-dd HH:mm:ss
  private String formatdayDate; // MM-dd HH:mm

  public String getFormatdayDate() {
    return formatdayDate;
  }

  public void setFormatdayDate(String formatdayDate) {
    this.formatdayDate = formatdayDate;
  }

  /**
   * Uses the epoch date, millisecond zero, when no date is given.
   */
  public Timestamp() {
    this(new Date(0l));
  }

  public Timestamp(Date date) {
    this(date, TimeUtil.dateFormatToString(date, "yyyy-MM-dd"), TimeUtil
            .dateFormatToString(date, "yyyy-MM-dd HH:mm:ss") ,
            TimeUtil.dateFormatToString(date, "MM-dd HH:mm") );
  }

  /**
   * Stores the values as given, without checking that the strings match the date.
   */
  public Timestamp(Date date, String simpleDate, String formatDate ,String formatdayDate ) {
    this.date = date;
    this.simpleFormatDate = simpleDate;
    this.formatDate = formatDate;
    this.formatdayDate = formatdayDate;
  }

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getSimpleFormatDate() {
		return simpleFormatDate;
	}

	public void setSimpleFormatDate(String simpleFormatDate) {
		this.simpleFormatDate = simpleFormatDate;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

}

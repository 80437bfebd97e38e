/*
 * Wraps SharedPreferences by file name. Each method opens the private preference file named by its
 * first argument, reads or edits keys and, for writes, returns the result of a synchronous
 * `commit()`. Several methods keep a list of values in one string key joined by commas: `getSplit`
 * appends a value only if it is not already there, `getsplit` splits the list, and `RemoveItem`
 * drops matching entries. There is no required call order.
 */
package com.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareFile {

	private Context context = null;
	/**
	 * Reassigned by every method, so it only points at the last file opened and carries nothing
	 * between calls.
	 */
	SharedPreferences share = null;

	public ShareFile(Context c) {
		context = c;
	}

	/**
	 * A missing key gives false.
	 */
	public boolean getboolean(String shareName, String item) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		return share.getBoolean(item, false);
	}

	public boolean setboolean(String shareName, String item, boolean isDouBle) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		return share.edit().putBoolean(item, isDouBle).commit();
	}

	/**
	 * A missing key gives 0.
	 */
	public int getInt(String shareName, String item) {

		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		return share.getInt(item, 0);
	}

	public boolean setInt(String shareName, String item, int max) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.putInt(item, max);
		return ed.commit();
	}

	/**
	 * Example: with "a,b" stored, value "c" stores "a,b,c", while "b" changes nothing and the
	 * commit still returns true. An empty or missing entry is replaced by `value` alone.
	 */
	public boolean getSplit(String shareName, String item, String value) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		String message = share.getString(item, "");
		SharedPreferences.Editor ed = share.edit();
		if (!message.equals(null) && !message.equals("")) {
			String[] strs = message.split(",");
			boolean isHaveAlready = false;
			for (int i = 0; i < strs.length; i++) {
				if (strs[i].equals(value)) {
					isHaveAlready = true;
					break;
				}
			}
			if (!isHaveAlready) {
				message += "," + value;
				ed.putString(item, message);
			}
		} else {
			ed.putString(item, value);
		}
		return ed.commit();
	}

	/**
	 * Pairs `item[i]` with `messages[i]`. If `messages` is shorter, the loop throws before
	 * `commit`, so nothing is written.
	 */
	public boolean setMessage(String shareName, String[] item, int[] messages) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		for (int i = 0; i < item.length; i++) {
			ed.putInt(item[i], messages[i]);
		}
		return ed.commit();
	}

	public boolean setMessage(String shareName, String[] item,
			String[] messages) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		for (int i = 0; i < item.length; i++) {
			ed.putString(item[i], messages[i]);
		}
		return ed.commit();

	}

	/**
	 * The result has the same length and order as `item`, with "" for missing keys.
	 */
	public String[] getMessage(String shareName, String[] item) {
		String[] messages = new String[item.length];
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		for (int i = 0; i < item.length; i++) {
			messages[i] = share.getString(item[i], "");

		}
		return messages;
	}

	/**
	 * 获取sharefile中以逗号分隔的值
	 */
	public String[] getsplit(String shareName, String item) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		String message = share.getString(item, "");
		System.out.println(" message=  " + message);
		// An empty or missing entry splits to one empty string, not to an empty array.
		String[] messages = message.split(",");

		return messages;
	}

	/**
	 * Here `username` names the file and `gameid` the key.
	 */
	public boolean setString(String username, String gameid, String value) {
		share = context.getSharedPreferences(username, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.putString(gameid, value);
		return ed.commit();
	}

	public String getString(String username, String gamid) {

		share = context.getSharedPreferences(username, Context.MODE_PRIVATE);
		return share.getString(gamid, "");
	}

	/**
	 * Writes the fixed keys username, userid and useremail; the commit result is dropped.
	 */
	public void saveUser(String shareName, String username, int id, String email) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.putString("username", username);
		ed.putInt("userid", id);
		ed.putString("useremail", email);
		ed.commit();
	}

	/**
	 * Removes every key in the named file.
	 */
	public boolean clearAll(String shareName) {

		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.clear();
		return ed.commit();

	}

	public boolean updataItem(String shareName, String item, String message) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.putString(item, message);
		return ed.commit();
	}

	public boolean updataItem(String shareName, String item, boolean message) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.putBoolean(item, message);
		return ed.commit();

	}

	public boolean updataItem(String shareName, String item, int message) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		ed.putInt(item, message);
		return ed.commit();
	}

	/**
	 * Removes every entry equal to the trimmed `message`; stored entries are compared untrimmed.
	 * Example: "a,b,a,c" with "a" gives n=2, ms=[b,c] and stores "b,c". If nothing matches, the
	 * old text is written back unchanged. If everything matches, "" is stored.
	 */
	public boolean RemoveItem(String shareName, String item, String message) {
		share = context.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = share.edit();
		String temp = share.getString(item, "");
		String[] mm = temp.split(",");
		String[] ms;
		ms = null;
		boolean is = false;
		int t = 0;
		int n = 0;
		for (int i = 0; i < mm.length; i++) {
			if (mm[i].equals(message.trim())) {
				is = true;
				n++;
			}
		}
		if (is) {
			ms = new String[mm.length - n];
		}
		if (is) {
			for (int i = 0; i < mm.length; i++) {
				if (!mm[i].equals(message.trim())) {
					ms[t] = mm[i];
					t++;
				}
			}
			temp = "";
			for (int i = 0; i < ms.length; i++) {
				if (ms.length <= 1) {
					temp = ms[i];
				} else {
					if (i == ms.length - 1) {
						temp += ms[i];
					} else
						temp += ms[i] + ",";
				}
			}

		}
		ed.putString(item, temp);
		return ed.commit();
	}
}

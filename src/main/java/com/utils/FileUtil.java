/*
 * File and storage helpers: random names, external-storage checks, recursive deletion, whole-file
 * writing and reading as bytes or text, resolving image Uris to paths, a persisted device id, JPEG
 * export of bitmaps, directory creation and asset reading. The reading and writing methods catch
 * exceptions, print them, and return null, an empty result or nothing instead of throwing.
 * getLocalDeviceIdUUID builds on isHasSdcard, readFile and saveFile: it reads an id file and
 * writes a fresh UUID there when the stored id is missing or too short.
 */
package com.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.base.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class FileUtil {

	public static String getRandomName() {
		// The name is the decimal hash of a random UUID. Math.abs leaves Integer.MIN_VALUE
		// negative, so a leading '-' is possible.
		return Math.abs(UUID.randomUUID().hashCode()) + "";
	}

	public static boolean isHasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 迭代删除文件夹或文件
	 * 
	 * @param path
	 *            文件夹的全路径
	 */
	public static void deleteFolderOrFile(String path) {
		File oldFile = new File(path);
		if (!oldFile.exists()) {
			return;
		}
		// A plain file is deleted directly. A directory is emptied depth-first before its own
		// deletion, because File.delete removes only empty directories.
		if (!oldFile.isDirectory()) {
			oldFile.delete();
		} else if (oldFile.isDirectory()) {
			String[] files = oldFile.list();// 读取目录下的所有目录文件信息
			for (int i = 0; i < files.length; i++) {
				File f = new File(oldFile, files[i]);// 创建子文件名
				if (!f.isDirectory()) {
					f.delete();
				} else if (f.isDirectory()) {
					deleteFolderOrFile(f.getPath());
				}
			}
			// Deleted last, after all of its children are gone.
			oldFile.delete();
		}
	}

	/**
	 * 文件写入
	 */
	public static void saveFile(String path, String content) {
		try {
			// Text is always stored as UTF-8 bytes.
			saveFile(path, content.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件写入
	 * 
	 * @param path
	 * @param content
	 */
	public static void saveFile(String path, byte[] content) {
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			// The path must have a parent directory part; missing parent directories are created
			// before writing.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// FileOutputStream truncates an existing file, so the content replaces it rather than
			// being appended.
			fos = new FileOutputStream(file);
			fos.write(content);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件读取 以字符串的形式读取
	 * 
	 * @param path
	 * @return 一个文件的字符串
	 */
	public static String readFile(String path) {
		try {
			// A missing file makes readFileByte return null, and the String constructor then
			// throws; the catch turns that into a null result. Decoding uses the platform default
			// charset, which is UTF-8 on Android.
			return new String(readFileByte(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 文件读取 以字节的形式读取
	 * 
	 * @param path
	 * @return 一个文件的字节
	 */
	public static byte[] readFileByte(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		// Reads in 4096-byte chunks until read returns -1. An empty file yields an empty array,
		// and after a read error the bytes collected so far are returned.
		byte[] b = new byte[4096];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream ins = null;
		try {
			ins = new FileInputStream(file);
			int len = 0;
			while ((len = ins.read(b)) != -1) {
				baos.write(b, 0, len);
			}
			baos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (ins != null) {
					ins.close();
				}
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// ByteArrayOutputStream.close has no effect, so its bytes are still available after the
		// finally block.
		return baos.toByteArray();
	}

	/**
	 * 获取图片文件的绝对路径
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getFilePath(Activity context, Uri uri) {
		try {
			// file Uris give their path directly, and any other scheme is looked up through the
			// ContentResolver. A null scheme or any lookup failure ends in null.
			String scheme = uri.getScheme();
			if (scheme.equals("file")) {
				return uri.getPath();
			} else {
				return getFilePathByUri(context.getContentResolver(), uri);
			}
		} catch (Exception e) {
		}
		return null;
	}

	private static String getFilePathByUri(ContentResolver cr, Uri uri)
			throws FileNotFoundException {
		String path = null;
		// Reads the DATA column of the first row; the cursor is closed even when reading it
		// throws.
		Cursor cursor = cr.query(uri, null, null, null, null);
		try {
			cursor.moveToFirst();
			path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		} finally {
			cursor.close();
		}
		return path;
	}

	/**
	 * 获取设备Id的UUID
	 * 
	 * @return 返回设备Id的UUID
	 */
	public static String getLocalDeviceIdUUID(Context context) {
		String dir = null;
		String deviceId = null;
		// The id file lives in a hidden folder on external storage when that is mounted, and
		// otherwise in the app-private files directory.
		if (isHasSdcard()) {
			dir = Environment.getExternalStorageDirectory() + "/.dadabus";
		} else {
			dir = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
		}
		File file = new File(dir, "deviceId");
		if (file.exists()) {
			deviceId = readFile(file.getAbsolutePath());
		}
		// An id shorter than 10 characters counts as missing and is regenerated. A new id made
		// without external storage gets the ram_ prefix.
		if (TextUtils.isEmpty(deviceId) || deviceId.length() < 10) {
			deviceId = UUID.randomUUID().toString();
			if (!isHasSdcard()) {
				deviceId = "ram_" + deviceId;
			}
			// Written back so that later calls on the same storage return the same id.
			saveFile(file.getAbsolutePath(), deviceId);
		}
		return deviceId;
	}

	/**
	 * 保存Drawable到缓存目录
	 * 
	 * @param bitmap
	 */
	public static void saveDrawableToCache(Bitmap bitmap, String filePath) {
		OutputStream os = null;
		try {
			File file = new File(filePath);
			file.createNewFile();
			os = new FileOutputStream(file);
			// Saved as JPEG at quality 100. The finally block recycles the bitmap even when
			// writing fails, so the caller must not use it afterwards.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static void mkdir(File pathF) {
		// Logs the path and whether it exists, both before and after mkdirs.
		LogUtil.show(pathF.getAbsolutePath() + " " + pathF.exists());
		if (!pathF.exists()) {
			pathF.mkdirs();
		}
		LogUtil.show(pathF.getAbsolutePath() + " " + pathF.exists());
	}
	
	/**
	 * 从asset中读取本地文件
	 */
	public static String getFromAssets(String fileName){
		try {
			InputStream inputReader = MyApp.getContext().getResources().getAssets().open(fileName);
			// available() is taken as the whole asset size and the asset is read once into that
			// buffer. Any failure returns an empty string rather than null.
			byte[] buffer = new byte[inputReader.available()];
			inputReader.read(buffer);
			inputReader.close();
			return new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
}

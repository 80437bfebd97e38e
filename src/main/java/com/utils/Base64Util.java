/*
 * Converts bitmaps to and from Base64 text. Encoding first compresses the bitmap to JPEG at
 * quality 30, so a round trip loses detail. Decoding turns the Base64 back into bytes and lets
 * BitmapFactory build the image. A separate helper recycles a bitmap and requests garbage
 * collection.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** 
 * Base64工具类
 */
public class Base64Util {
	
	/**
	 * 回收Bitmap
	 * @param bitmap
	 */
	public static void gcBitmap(Bitmap bitmap){
		// Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
		// nothing.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
			System.gc();
		}
	}
	
	/**
	 * Bitmap转String base64
	 * @param bitmap
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String bitmapToBase64(Bitmap bitmap) {
		// Null input yields null rather than an encoded empty string.
		if(bitmap==null){
			return null;
		}
		String base64Encode = null;
        ByteArrayOutputStream baos = null;
        try {
        	baos = new ByteArrayOutputStream();
        	/** 以JPEG格式、质量30压缩 */
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            baos.flush();
            baos.close();
            byte[] byteArray = baos.toByteArray();
            // Base64.DEFAULT wraps long output with line breaks; base64ToBitmap decodes with the
            // same flag.
            base64Encode = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return base64Encode;
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
        	try {
        		if(baos!=null){
        			baos.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
		// Reached only when the stream handling throws an IOException.
		return null;
	}
	
	/**
	 * base64转换成bitmap
	 */
	public static Bitmap base64ToBitmap(String base64Data){
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);  
        // decodeByteArray returns null when the bytes do not form a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
	}
}

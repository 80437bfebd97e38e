package com.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {
	
	/**
	 * Reads to end of stream, then closes ins, also after a read error.
	 */
	public static byte[] readInputStream(InputStream ins) throws Exception {
		ByteArrayOutputStream bos= new ByteArrayOutputStream();
		 byte[] data = new byte[256];
		int len = 0;
		try {
		 while((len=ins.read(data)) !=-1){
			 bos.write(data,0,len);
		 }
		} finally {
		ins.close();
		}
		return bos.toByteArray();
	}
}

/*
 * Caches strings as a small in-memory map in front of files in one directory. Keys are full paths
 * built by getCachePath. Saves update the map at once and write the file on a new thread. Reads
 * try the map first and fall back to the file, either through an AsyncTask that calls back or
 * synchronously. The map and FILE_DIR are static and shared by all callers.
 */
package com.data.file;

import android.os.AsyncTask;

import com.utils.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheFromSDUtil {

    /**
     * 文件夹名字
     */
    private static String DIR_NAME = "StringCache";
    /**
     * 文件夹路径
     */
    private static String FILE_DIR;

    /**
     * 缓存Map: 加个上限,免得内存溢出
     */
    private static Map<String, String> cacheMap = Collections.synchronizedMap(new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // The map keeps insertion order, so adding the 51st key evicts the key stored first,
            // even if it was read recently.
            return size() > 50;
        }
    });

    /**
     * 初始化
     *
     * @param dirName 缓存目录，如果不存在，会被自动创建
     */
    public static void initFileDir(String dirName) {
        // Call this before any other method: getCachePath joins keys onto FILE_DIR, and while
        // FILE_DIR is null the paths start with "null/".
        FILE_DIR = dirName;
        File dir = new File(FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 保存缓存
     */
    public static void saveCache(String fileKey, final String text) {
        final String key = getCachePath(fileKey);
        // The map is filled before the background write starts, so a getCache call right after
        // this returns the text even if the file is not written yet.
        cacheMap.put(key, text);
        new Thread() {
            @Override
            public void run() {
                FileUtil.saveFile(key, text);
            }
        }.start();
    }

    public static String getCachePath(String fileKey) {
        return FILE_DIR+"/"+fileKey;
    }

    public static void saveCache(String fileKey, final byte[] content) {
        final String key = getCachePath(fileKey);
        // The map gets the bytes decoded with the platform default charset, while the file gets
        // the raw bytes.
        cacheMap.put(key, new String(content));
        new Thread() {
            @Override
            public void run() {
                FileUtil.saveFile(key, content);
            }
        }.start();
    }

    public static void deleteCache(String fileKey) {
        final String key = getCachePath(fileKey);
        cacheMap.remove(key);
        FileUtil.deleteFolderOrFile(key);
    }

    public static void getCache(String fileKey, CacheListener listener) {
        String mapKey = getCachePath(fileKey);
        if (listener == null) {
            return;
        }
        // A hit calls the listener at once on the calling thread; a miss reads the file in
        // GetCacheTask and calls back later through onPostExecute.
        if (cacheMap.containsKey(mapKey)) {
            listener.onGetCache(cacheMap.get(mapKey));
        } else {
            GetCacheTask task = new GetCacheTask(mapKey, listener);
            task.execute();
        }
    }

    public static String getCacheSync(String fileKey) {
        String mapKey = getCachePath(fileKey);
        // A value read from the file here is not added to the map.
        return cacheMap.containsKey(mapKey) ? cacheMap.get(mapKey) : FileUtil.readFile(mapKey);
    }

    public static byte[] getCacheByteSync(String fileKey) {
        String mapKey = getCachePath(fileKey);
        // Always reads the file and never consults the map.
        return FileUtil.readFileByte(mapKey);
    }

    public interface CacheListener {
        public void onGetCache(String text);
    }

    private static class GetCacheTask extends AsyncTask<String, Integer, String> {
        CacheListener listener;
        String cacheKey;

        public GetCacheTask(String cacheKey, CacheListener listener) {
            super();
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String text = FileUtil.readFile(cacheKey);
            // Whatever readFile returns goes into the map, so later getCache calls for this key
            // are served from memory.
            cacheMap.put(cacheKey, text);
            return text;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            listener.onGetCache(result);
        }

        @Override
        protected void onCancelled() {
        }

    }
}

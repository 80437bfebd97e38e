/*
 * Keeps one current user as static state, with ID -1 meaning none. Every forwarding call checks
 * this first: it returns early, or returns null, until init succeeds, and again after clear.
 */
package com.data.file;

import java.io.File;

/**
 * Forwards to CacheFromSDUtil only after init has set a user. Each key goes under a folder named
 * by the user's id in CacheFromSDUtil's directory, so users never share an entry.
 */
public class UserCacheFromSDUtil  {
    private static long ID = -1;
    private static String FILE_DIR;

    public static void init(long id, String baseDir) {
        // -1 is the no-user marker, so passing it leaves the previous user and folder in place.
        if (id == -1) {
            return;
        }
        ID = id;
        // No separator is added: baseDir "dir/" with id 7 gives "dir/7". Cached files end up at
        // CacheFromSDUtil's directory plus "/7/" plus the key, so the folder made here is the one
        // they use only when baseDir is that directory followed by "/".
        FILE_DIR = baseDir + id;

        File dir = new File(FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void clear() {
        // FILE_DIR keeps its value, but the ID check turns every call into a no-op; entries
        // already in CacheFromSDUtil's memory map stay there.
        ID = -1;
    }

    public static void saveCache(String fileKey, String text) {
        if (ID == -1 || FILE_DIR == null) {
            return;
        }
        CacheFromSDUtil.saveCache(ID + "/" + fileKey, text);
    }

    public static void saveCache(String fileKey, final byte[] content) {
        if (ID == -1 || FILE_DIR == null) {
            return;
        }
        CacheFromSDUtil.saveCache(ID + "/" + fileKey, content);
    }

    public static void deleteCache(String fileKey) {
        if (ID == -1 || FILE_DIR == null) {
            return;
        }
        CacheFromSDUtil.deleteCache(ID + "/" + fileKey);
    }

    public static void getCache(String fileKey, CacheFromSDUtil.CacheListener listener) {
        if (ID == -1 || FILE_DIR == null) {
            return;
        }
        CacheFromSDUtil.getCache(ID + "/" + fileKey, listener);
    }

    public static String getCacheSync(String fileKey) {
        if (ID == -1 || FILE_DIR == null) {
            return null;
        }
        return CacheFromSDUtil.getCacheSync(ID + "/" + fileKey);
    }

    public static byte[] getCacheByteSync(String fileKey) {
        if (ID == -1 || FILE_DIR == null) {
            return null;
        }
        return CacheFromSDUtil.getCacheByteSync(ID + "/" + fileKey);
    }

}

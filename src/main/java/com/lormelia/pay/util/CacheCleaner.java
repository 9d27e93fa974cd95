package com.lormelia.pay.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存: deletes the contents of the app's internal and external cache directories. The
 * directories themselves stay.
 */
public class CacheCleaner {

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}

/*
 * Deletes one fixed-name file from a per-app folder under external storage, and reports whether a
 * deletion happened.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PackageDataFileCleaner {
    private String fileName = "000002";
    private String dataSubDir;
    private String basePath = "/android/data/";
    private File dataDir = null;
    public PackageDataFileCleaner(Context ctx)
    {
        // For package com.example the folder is <external storage>/android/data/com.example1/data,
        // with "1" appended to the package name.
        dataSubDir = ctx.getPackageName() + "1";
        dataDir = new File(Environment.getExternalStorageDirectory(),
                basePath + dataSubDir + "/data");

    }

    /**
     * Returns false when the path is not a regular file or when any exception occurs.
     */
    public boolean deleteDataFile() {
        boolean result = false;
        try {
            File f = new File(dataDir.getPath(), fileName);
            if (f.isFile() && f.exists()) {
                result = f.delete();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

package cn.dorvoza.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalDataFileCleaner {
    private String fileName= "000002";
    private File dataDir = null;
    public ExternalDataFileCleaner(Context ctx)
    {
        dataDir = new File(Environment.getExternalStorageDirectory(),"galnelin/data");
    }

    /**
     * True only if a regular file named fileName existed under <external storage>/galnelin/data
     * and was deleted. A missing file or any exception gives false.
     */
    public boolean deleteDataFile(){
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

/*
 * Records uncaught exceptions before the process dies. Once init installs the singleton as the
 * default uncaught-exception handler, each crash is reported through MobclickAgent. Package and
 * Build fields are gathered into deviceInfo, and those fields plus the stack trace are written to
 * a log file on external storage. Afterwards the previous default handler is called and the
 * process is killed. init must run before any crash reaches uncaughtException, because it supplies
 * both the context and the handler that is chained to.
 */
package com.lormelia.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import cn.dorvoza.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Eagerly created singleton; the private constructor makes getInstance the only way to reach
     * it.
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * Handler that was the default before init replaced it; uncaughtException forwards every crash
     * to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Key/value pairs written at the top of the crash log; collectDeviceInfo adds to it on each
     * crash and never clears it, so a later call overwrites keys with the same name.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable; otherwise it reports the error, collects device
     * info and writes the log, then returns true.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        MobclickAgent.reportError(this.context, throwable);
        // Starts a separate thread that prepares a Looper and then loops on it indefinitely,
        // independent of the crashing thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        collectDeviceInfo(this.context);
        saveCrashLog(throwable);
        return true;
    }

    private String saveCrashLog(Throwable throwable) {
        StringBuffer log = new StringBuffer();
        // Each entry becomes one key=value line, in HashMap iteration order.
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            log.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // Each cause in the chain is printed again as its own trace after the top-level one.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        log.append(writer.toString());
        try {
            System.currentTimeMillis();
            this.dateFormat.format(new Date());
            // When external storage is not mounted nothing is written, yet the method still
            // returns the file name.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/galnelin/log/").toString();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File[] files = dir.listFiles();
                if (files != null) {
                    // delete old log files until a deletion fails
                    int i = 0;
                    // Example: for [a.txt, dir, b.txt], a.txt is deleted, dir is skipped as a
                    // non-file, and if b.txt cannot be deleted the loop stops there.
                    while (i < files.length && (!files[i].isFile() || deleteFile(files[i].getAbsolutePath()))) {
                        i++;
                    }
                }
                // The stream overwrites rather than appends, so the file holds only the latest
                // crash; the bytes use the platform default charset.
                FileOutputStream fos = new FileOutputStream(String.valueOf(path) + "galnelinLog.txt");
                try {
                    fos.write(log.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            return "galnelinLog.txt";
        } catch (Exception e) {
            LogUtil.logErrorLong("CrashHandler", "an error occured while writing file...".concat(String.valueOf(e)));
            return null;
        }
    }

    public void collectDeviceInfo(Context context) {
        try {
            // A missing package is ignored here and leaves both version keys unset.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = new StringBuilder(String.valueOf(pi.versionCode)).toString();
                this.deviceInfo.put("versionName", "***********" + versionName + "***********");
                this.deviceInfo.put("versionCode", "***********" + versionCode + "***********");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reads each Build field reflectively with a null receiver; a field whose value is null or
        // cannot be read throws and is skipped.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Returns false for a path that is not an existing regular file, otherwise the result of
     * File.delete.
     */
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return file.delete();
    }

    public void init(Context ctx) {
        this.context = ctx;
        // Keeps the prior default handler before replacing it, so crashes can still be passed on.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleException(throwable);
        // Chains to the prior handler first, then kills the process; System.exit runs only if
        // killProcess has not already ended it.
        this.defaultHandler.uncaughtException(thread, throwable);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}

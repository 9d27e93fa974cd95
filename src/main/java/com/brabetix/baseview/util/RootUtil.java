/*
 * Judges whether the device appears rooted by running three checks in order, and records a
 * positive result in preferences under "checkRoot". The first check looks at build tags and tries
 * running su. The second looks for an su binary with an execute or setuid flag at fixed paths. The
 * third checks whether su can be launched at all. checkRootAndSave stops at the first positive
 * check and writes nothing when all are negative. The checks start external processes and wait for
 * them, so a call blocks until they finish.
 */
package com.brabetix.baseview.util;

import android.os.Build;

import com.tool.retain.SPrefUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootUtil {

    /**
     * Commands passed as an argument array to Runtime.exec; su is the only one defined.
     */
    public enum SHELL_CMD {
        check_su_binary(new String[]{"su"});

        String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

    /**
     * Root is assumed when the build tags contain test-keys, or when su starts, accepts "exit" and
     * returns exit status 0. Any failure to start or wait counts as not rooted.
     */
    private static boolean hasRootByExec(){
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Paths are probed in the listed order and the first one with the right flag wins. Exceptions
     * are swallowed and treated as not found.
     */
    private static boolean hasSuBinaryFile() {

        try {
            String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                    "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            for (String path : paths) {
                File f = new File(path);
                boolean fileExists = f.exists();
                if (fileExists) {
                    //检测到su文件的情况下还检测有没有执行的权限
                    if (hasSuPermission(path)){
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * True as soon as su can be launched, whatever it prints or returns, because runShellCommand
     * yields null only when exec throws.
     */
    private static boolean hasSuInShell(){
        return runShellCommand(SHELL_CMD.check_su_binary) != null ? true : false;
    }

    /**
     * Returns the lines the command printed, possibly none. Null means the process could not be
     * started.
     */
    private static ArrayList runShellCommand(SHELL_CMD shellCmd){
        Process process = null;
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;
        ArrayList log = new ArrayList();
        try {
            process = Runtime.getRuntime().exec(shellCmd.command);
        } catch (Exception e) {
            return null;
        }
        bufferedWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line = null;
            // su's input is closed first, so a shell started by su ends instead of waiting for
            // commands; reading then continues until the process closes its output.
            bufferedWriter.close();
            while ((line = bufferedReader.readLine()) != null) {
                log.add(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
            process.destroy();
        }

        return log;
    }

    /**
     * The checks run in order and stop at the first hit. This method only ever sets the preference
     * to true and never clears it.
     */
    public static boolean checkRootAndSave(SPrefUtil prefs){
        if (hasRootByExec()){
            prefs.setValue("checkRoot",true);
            return true;
        }
        if (hasSuBinaryFile()){
            prefs.setValue("checkRoot",true);
            return true;
        }
        if (hasSuInShell()){
            prefs.setValue("checkRoot",true);
            return true;
        }
        return false;
    }

    private static boolean hasSuPermission(String path)
    {
        Process localProcess = null;
        try {
            // Only the first line of the ls -l output is read.
            localProcess = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    localProcess.getInputStream()));
            String str = in.readLine();
            // The fourth character of "ls -l" output is the owner's execute/setuid flag
            if (str != null && str.length() >= 4) {
                // Example: for "-rwsr-xr-x" the character is 's', which gives true, and for
                // "-rw-r--r--" it is '-', which gives false.
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
            return false;
        } catch (IOException localIOException) {
            // A failure to run or read counts as no permission.
            localIOException.printStackTrace();
            return false;
        } finally {
            if (localProcess != null) {
                localProcess.destroy();
            }
        }
    }
}

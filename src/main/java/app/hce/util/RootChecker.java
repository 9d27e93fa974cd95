/*
 * Decides whether the device appears rooted by trying three checks in order and stopping at the
 * first positive one. The checks are build tags containing "test-keys", a su file at a fixed path
 * whose listing shows owner execute or setuid, and output from running which su. On a positive
 * check, true is stored under "checkRoot" through SPrefUtil.
 */
package app.hce.util;

import com.tool.retain.SPrefUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 判断手机是否已经被Root了
 */
public class RootChecker {

    /**
     * Each constant holds an argument array for Runtime.exec, so the program and its arguments are
     * passed without shell splitting.
     */
    public enum SuCommand {

        //执行简单命令
        check_su_binary(new String[]{
                "/system/xbin/which", "su"
        });
        String[] commands;

        SuCommand(String[] commands) {
            this.commands = commands;
        }
    }

    //执行命令
    private static ArrayList execLines(SuCommand command) {
        ArrayList tlslines = new ArrayList();
        Process tlsProc = null;
        try {
            // If the program cannot be started, null is returned, and checkSuCommand treats that
            // as not rooted.
            tlsProc = Runtime.getRuntime().exec(command.commands);
        } catch (Exception e) {
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(tlsProc.getOutputStream()));
        BufferedReader tlsReader = new BufferedReader(new InputStreamReader(tlsProc.getInputStream()));
        try {
            String readLine = null;
            // Collects every stdout line until the process closes its output; stderr is not read.
            while ((readLine = tlsReader.readLine()) != null) {
                tlslines.add(readLine);
            }
        } catch (Exception ex) {
        } finally {
            try {
                tlsReader.close();
            } catch (Exception e) {
            }
            tlsProc.destroy();
        }
        return tlslines;
    }

    //检测系统里是不是存在test-keys证书
    private static boolean checkTestKeysOrSuExec() {
        String tags = android.os.Build.TAGS;
        // Only this tag check can make the method return true.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        } else {
            //校验是否可以执行exec命令
            DataOutputStream outputStream = null;
            java.lang.Process process = null;
            try {
                // Whether su starts or not, this branch returns false; it only launches su and
                // sends it "exit".
                process = Runtime.getRuntime().exec("su");
                outputStream = new DataOutputStream(process.getOutputStream());
                outputStream.writeBytes("exit\n");
                outputStream.flush();
                process.waitFor();
                return false;
            } catch (Exception e) {
                return false;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    process.destroy();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns true at the first positive check. When no check matches, nothing is written, so any
     * earlier "checkRoot" value stays as it was.
     */
    public static boolean isRooted(SPrefUtil sPrefUtil) {
        if (checkTestKeysOrSuExec()) {
            sPrefUtil.setValue("checkRoot", true);
            return true;
        } else if (checkSuFiles()) {
            sPrefUtil.setValue("checkRoot", true);
            return true;
        } else if (checkSuCommand()) {
            sPrefUtil.setValue("checkRoot", true);
            return true;
        }
        return false;
    }

    private static boolean checkSuFiles() {
        try {
            // Paths are checked in this order. Existence alone is not enough: probeSuPath must
            // also see an execute or setuid bit.
            String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                    "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
                    "/su/bin/su"};
            String path;
            for (int i = 0, count = paths.length; i < count; i++) {
                path = paths[i];
                if ((new File(path)).exists()) {
                    if (probeSuPath(path)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Runs ls -l and reads character index 3 of the first line, the owner execute slot.
     * "-rwsr-xr-x" has 's' there for setuid, and "-rwxr-xr-x" has 'x'.
     */
    private static boolean probeSuPath(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = br.readLine();
            // A missing line or one shorter than four characters counts as not executable.
            if (line != null && line.length() >= 4) {
                char c = line.charAt(3);
                return c == 's' || c == 'x';
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    private static boolean checkSuCommand() {
        ArrayList lines = execLines(SuCommand.check_su_binary);
        // Any output line from which su counts as finding a su binary.
        return lines != null && !lines.isEmpty();
    }
}

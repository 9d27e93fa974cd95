package com.galnelin.sdk.Cos.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 对设备进行Root检测处理
 */

public class RootUtil {
    /**
     * 检测是否含有 test-keys
     *
     * @return true  存在
     * false 不存在
     */

    private static boolean checkTestKeys() {
        // Tags are null-checked before contains() to avoid a NullPointerException.
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        } else {
            // 尝试执行 su，执行结果不影响返回值
            Process process = null;
            DataOutputStream outputStream = null;
            try {
                // Throws IOException when no su binary can be started, and that path returns
                // false.
                process = Runtime.getRuntime().exec("su");
                outputStream = new DataOutputStream(process.getOutputStream());
                // Sending exit ends the su shell so that waitFor() below can return.
                outputStream.writeBytes("exit\n");
                outputStream.flush();
                process.waitFor();
            } catch (Exception e) {
                return false;
            } finally {
                // A failed close is ignored so that destroy() still runs.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception e) {
                    }
                }
            }
            return false;

        }

    }

    /**
     * 检测是否有 SU文件
     *
     * @return true  存在
     * false 不存在
     */
    private static boolean checkSuFiles() {
        //常见su位置
        final String[] locations = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };
        // A path counts only if it exists and ls reports it executable. The first hit ends the
        // loop.
        boolean result = false;
        try {
            for (String location : locations) {
                if (new File(location).exists()) {
                    if (hasSuidPermission(location)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while probing, such as a SecurityException from exists(), is reported as
            // not found.
            result = false;
        }
        return result;
    }

    /**
     * 使用which su 命令
     * 检测是否有SU文件，权限
     *
     * @return true  存在
     * false 不存在
     */
    private static boolean checkSuCommand() {
        // A null result (the command could not start) or no output from which counts as not found.
        ArrayList output = runShellCommand(SHELL_CMD.check_su_binary);
        if (output != null && !output.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 使用Runtime.getRuntime().exec 方式执行shell命令；
     *
     * @return 命令输出的各行，命令无法执行时为 null
     */
    private static ArrayList runShellCommand(SHELL_CMD cmd) {
        Process process = null;
        BufferedWriter outputStream = null;
        BufferedReader inputStream = null;
        try {
            // Start failure returns null. After a successful start the result is a list, possibly
            // empty.
            process = Runtime.getRuntime().exec(cmd.command);
        } catch (Exception e) {
            return null;
        }
        outputStream = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
        ArrayList<String> result = new ArrayList<>();
        try {
            String line = null;
            // Reads stdout until it closes; a read error keeps the lines gathered so far.
            while ((line = inputStream.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            process.destroy();
        }
        return result;

    }


    public enum SHELL_CMD {
        /**
         * which is called by its absolute path.
         */
        check_su_binary(new String[]{"/system/xbin/which", "su"}),;
        String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

    /**
     * @return 三个方法中，只要有一个方法检测到了，就认为设备是被ROOT的了
     */
    public static boolean isRooted() {
        // Checks run in order and stop at the first true, so later process launches are skipped.
        if (checkTestKeys()) {
            return true;
        }
        if (checkSuFiles()) {
            return true;
        }
        if (checkSuCommand()) {
            return true;
        }
        return false;
    }

    private static boolean hasSuidPermission(String path) {
        //使用命令 ls -l 根据权限简单判定su是否带有可执行权限；
        Process process = null;
        // Single-string exec splits the command on whitespace, so a path must not contain spaces.
        String str = "ls -l " + path;
        try {
            process = Runtime.getRuntime().exec(str);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = br.readLine();
            if (line != null && line.length() >= 4) {
                // Index 0 is the file type, so index 3 is the owner execute bit. For -rwsr-xr-x it
                // is 's' (setuid plus execute); for -rwxr-xr-x it is 'x'.
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
        } catch (IOException e) {
            // Only IOException is caught here; the process is destroyed either way.
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;

    }

}

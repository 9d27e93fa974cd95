/*
 * Looks for signs of a rooted device: a build tagged test-keys, an su file with owner execute or
 * setuid permission at known paths, or su found by which. checkRoot tries these in that order and
 * stops at the first hit. It records true under "checkRoot" through PreferenceStore.putBoolean,
 * while a negative result is returned but not stored. Each check starts short-lived processes and
 * swallows their errors, counting them as not rooted.
 */
package cn.dorvoza.util;

import android.os.Build;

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
	 * Each constant holds the argument array passed to exec. The only one runs "/system/xbin/which
	 * su".
	 */
	public enum SHELL_CMD {
        check_su_binary(new String[]{ "/system/xbin/which", "su" }),;

        String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

	/**
	 * Stores only true, so a value already stored is never reset to false here.
	 */
	public static boolean checkRoot(PreferenceStore prefs) {
		if(checkSuViaShell())
		{
			prefs.putBoolean("checkRoot", true);
			return true;
		}
		if(hasSuBinaryFile())
		{
			prefs.putBoolean("checkRoot", true);
			return true;
		}
		if(hasSuViaWhich())
		{
			prefs.putBoolean("checkRoot", true);
			return true;
		}
		return false;
	}

	/**
	 * Only the test-keys tag makes this return true.
	 */
	private static boolean checkSuViaShell() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }

        DataOutputStream os = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // the exit code of su does not change the result
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // If exec failed, process is null and destroy throws; the empty catch absorbs it.
                process.destroy();
            } catch (Exception e) {
            }
        }
    }
	
	/**
	 * True only when which prints a path for su; runShellCommand returns null when launching
	 * fails and an empty list when su is not found.
	 */
	private static boolean hasSuViaWhich() {
        ArrayList output = runShellCommand(SHELL_CMD.check_su_binary);
        return output != null && !output.isEmpty();
    }
	
	/**
	 * Collects the command's standard output line by line, and returns null only when exec throws.
	 * A read error ends the loop but keeps the lines read so far. Standard error is not read.
	 */
	private static ArrayList runShellCommand(SHELL_CMD shellCmd) {
        ArrayList log = new ArrayList();
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(shellCmd.command);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line = null;
            while ((line = in.readLine()) != null) {
                log.add(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }
            process.destroy();
        }

        return log;
    }
	
	private static boolean hasSuBinaryFile() {
		// Checks nine fixed paths in order, and the first existing file with suitable permission
		// ends the search. Exceptions from the permission check also end it with false.
		String[] paths = { "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su" };
        try {
        	int size = paths.length;
        	for( int i = 0; i < size; i++ )
        	{
        		String path = paths[i];
        		
        		if (new File(path).exists() && hasSuPermission(path)) 
        		{
        			return true;
        		}
        	}
        	
        	
        } catch (Exception e) {
        }
        return false;
    }

	// checks whether the owner permissions of the file allow execution (x) or setuid (s)
	private static boolean hasSuPermission(String filePath) {
		Process process = null;
        
		try {
			// Only the first output line is read. For "-rwsr-xr-x ..." index 3 is 's', giving
			// true; for "-rw-r--r-- ..." it is '-', giving false. A line shorter than 4 characters
			// also gives false.
			process = Runtime.getRuntime().exec("ls -l " + filePath);

			String data = null;
			if ((data = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine()) != null) {
				if (data.length() >= 4) {
					char flag = data.charAt(3);
					if (flag == 's' || flag == 'x')
						return true;
				}
			}

			return false;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}

		return false;
	}
}

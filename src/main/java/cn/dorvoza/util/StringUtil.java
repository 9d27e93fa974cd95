/*
 * Left-pads a string by prepending pad (size - length) times, so padLeft("7", 3, "0") gives "007".
 * Null or already long enough comes back unchanged.
 */
package cn.dorvoza.util;

public class StringUtil {
    public static String padLeft(String str, int size, String pad){
        if(str != null)
        {
            int strLen = str.length();
            for( int i = 0; i < (size - strLen); i++ )
            {
                str = pad + str;
            }
        }

        return str;
    }
}

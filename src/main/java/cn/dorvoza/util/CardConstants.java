package cn.dorvoza.util;

public class CardConstants {
    /**
     * Both fields are public and non-final, so any class can change them; loaded starts as false
     * in every new process.
     */
    public static String cardBaseInfoKey = "CARDBASEINFOJSONSTR";
    public static boolean loaded = false;
}

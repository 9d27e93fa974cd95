package cn.dorvoza.util;

public class CardConstants {
    /**
     * Both fields are public and non-final, so any class can change them; loaded starts as false
     * in every new process. cardBaseInfoKey holds the JSON of the card read last (null before).
     */
    public static String cardBaseInfoKey = null;
    public static boolean loaded = false;
}

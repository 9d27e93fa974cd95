package cn.dorvoza.util;

/**
 * Prepares the nickname the server returns for storage: null becomes "", surrounding blanks go.
 */
public class NicknameFormatter {
    public static String format(String nickname) {
        return nickname == null ? "" : nickname.trim();
    }
}

/*
 * Holds the server base URL and API key as mutable process-wide statics.
 */
package cn.dorvoza.util;

public class AppConfig {

    public static String baseUrl;
    public static String apiKey;


    public static String getBaseUrl() {
        return baseUrl;
    }

}

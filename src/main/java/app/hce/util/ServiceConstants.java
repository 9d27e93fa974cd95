/*
 * Holds a fully qualified service class name and a placeholder string as mutable static fields.
 */
package app.hce.util;

public class ServiceConstants {
    public static String serviceClassName = "com.brabetix.baseview.service.TimedSendDataService";
    public static String placeholder = "";
}

/*
 * Holds event key strings as public, non-final static fields that any code can reassign.
 */
package cn.dorvoza.util;

public class EventKeys {

	public static String vfcOrderQueryKey = "vfcOrderQuery";
	public static String urgentNoticeKey = "UrgentNotice";
	public static String versionKey = "Version";
	public static String appStartKey = "AppStart";
}

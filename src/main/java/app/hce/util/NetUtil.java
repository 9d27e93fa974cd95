/*
 * Device helpers: read a device identifier through CardSdk, shift a hex value right by three bits,
 * and check whether any network reports itself connected.
 */
package app.hce.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.sdk.CardSdk;

public class NetUtil {
    public static String getIdentifier(Context context) {
        String s;
        try {
            // A SecurityException from the lookup gives "" instead of propagating.
            s = CardSdk.getDeviceId(context);
        } catch (SecurityException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    public static String convertHexValue(String tlv) {
        String res = "";
        try {
            // Parses the hex, shifts right by 3 and returns lowercase hex without padding, so "50"
            // = 80 becomes 10, which is "a". Input that fails to parse gives "".
            int value = HexUtil.hexToInt(tlv) >> 3;
            res = HexUtil.intToHex(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Goes through every network entry, and one in the CONNECTED state is enough for true.
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos != null && networkInfos.length > 0) {
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}

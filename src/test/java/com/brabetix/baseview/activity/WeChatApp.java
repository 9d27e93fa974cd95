/*
 * Sets up a fake WeChat package in Robolectric's package manager, so that code looking for the app
 * finds it. install builds a PackageInfo carrying the package name, one signature made from the
 * hex certificate, and application meta-data for an SDK version and a pay entry class, then
 * registers it through the shadow package manager. Call it before the code under test looks for
 * the package. The class holds no state beyond the certificate constant.
 */
package com.brabetix.baseview.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat app, a host the tests play: installed on the phone (its package, signed with the
 * certificate the WeChat SDK checks); what it
 * answers the app is up to the test (WXPayEntryActivity.onResp).
 */
public final class WeChatApp {
    /**
     * Signature(String) reads this text as hex digits, two per byte, so it must keep an even
     * length and contain only hex characters; any change makes a different signature.
     */
    private static final String CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Only the static install is meant to be used, so no instances are made.
     */
    private WeChatApp() {
    }

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // A one-element array holding the only signature the package reports.
        info.signatures = new Signature[] {new Signature(CERT)};
        info.applicationInfo = new ApplicationInfo();
        // Uses the same package name as the PackageInfo, so a lookup of the application info by
        // name finds this entry.
        info.applicationInfo.packageName = info.packageName;
        // A new ApplicationInfo has a null metaData field, so without this Bundle the puts below
        // would throw NullPointerException.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        // where WeChat takes pay requests
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Robolectric resets the package manager between tests, so each test that needs the app
        // must call install again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}

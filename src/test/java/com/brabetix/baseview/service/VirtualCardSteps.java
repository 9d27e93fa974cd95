package com.brabetix.baseview.service;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import app.cardsync.HceConfig;
import app.sdk.CardSdk;

import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.google.gson.JsonParser;
import com.brabetix.baseview.util.PrefKeys;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.PayUtils;
import com.tool.retain.SPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import cn.dorvoza.util.PreferenceStore;

import standin.PosReader;
import standin.StandInServer;

/** Steps the virtual-card jobs share: the phone's NFC, the services the app starts, a user holding an issued card. */
public final class VirtualCardSteps {
    public static final String INST = "10000011";
    public static final String MCHNT = "100000110000001";
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /** The main screen the card holder's app started on. */
    public static MainActivity main;

    private VirtualCardSteps() {
    }

    /**
     * The phone (its id as AccountScreens gives it) has NFC with card emulation, switched on; it is
     * not rooted and its city is not known yet. (The HCE prefs are static and outlive earlier
     * tests, and HceInitActivity's root check runs "su", which this build host has.)
     */
    public static void phoneWithNfc() {
        SPrefUtil prefs = SPrefUtil.getInstance(app());
        prefs.setValue("checkRoot", false);
        prefs.setValue(PrefKeys.locationCitycodeKey, "");
        prefs.setValue(PrefKeys.locationCitynameKey, "");
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61");
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
    }

    /**
     * Plays Android's service manager: runs the services the app started since the last call (a
     * service is created once, then each start is a start command), until no more are started;
     * returns the classes of those run.
     */
    @SuppressWarnings("unchecked")
    public static List<String> runStartedServices() throws Exception {
        List<String> ran = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent = shadowOf(app()).getNextStartedService(); intent != null; intent = shadowOf(app()).getNextStartedService()) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            if (service == null || service.get().getApplication() != app()) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                running.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ran.size() + 1);
            ran.add(name);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ran;
    }

    /**
     * A user registered and logged in on this phone, the app started (startOnMe), the login
     * screen's loginHce run with the services it starts; the user holds a virtual card of city
     * that the stand-in HCE server issued against a paid opening order and loaded with cents
     * against a paid recharge order, installed the way the card screens do (updateCardData); the
     * user id.
     */
    public static String cardHolder(String city, int cents) throws Exception {
        registeredAndLoggedIn();
        phoneWithNfc();
        main = startOnMe();
        PayUtils.loginHce(app());
        runStartedServices();
        // What the log-in started asks the HCE server first (the SDK keeps one card query at a time).
        Thread.sleep(300);
        waitFor("the log-in's card query", () -> count("HCE server <- ") == count("HCE server -> "));
        String userId = PreferenceStore.getInstance(app()).getString("user_id", "");
        HceSdkApi sdk = HceSdkFactory.getInstance(app());

        PledgePayInfo order = new PledgePayInfo();
        order.setUserid(userId);
        order.setMch_userid(userId);
        order.setInstid(INST);
        order.setMchntid(MCHNT);
        order.setPayinst("30000001");
        order.setCity(city);
        order.setPaytype("1");
        String ordid = paidOrder(sdk, order);
        PledgePayInfo apply = new PledgePayInfo();
        apply.setCity(city);
        apply.setMch_userid(userId);
        apply.setInstid(INST);
        apply.setMchntid(MCHNT);
        apply.setDepositPltOrderid(ordid);
        String vcardno = JsonParser.parseString(call(c -> sdk.applyVfcCard(apply, c))).getAsJsonObject().get("vcardno").getAsString();
        if (cents > 0) {
            order.setRechargeType("0");
            order.setTxmamt(String.valueOf(cents));
            PledgePayInfo charge = new PledgePayInfo();
            charge.setUserid(userId);
            charge.setInstid(INST);
            charge.setMchntid(MCHNT);
            charge.setPayinst("30000001");
            charge.setCity(city);
            charge.setOrdid(paidOrder(sdk, order));
            charge.setVcardno(vcardno);
            call(c -> sdk.recharge(charge, c));
        }

        GalnelinHceInfo info = new GalnelinHceInfo();
        info.setInstid(INST);
        info.setMchntid(MCHNT);
        info.setUserid(userId);
        info.setLoginToken(SPrefUtil.getInstance(app()).getValue("accountToken", ""));
        info.setCardCity(city);
        info.setType("0");
        info.setVersion("1.4");
        assertEquals("000000", call(c -> sdk.updateCardData(info, c)));
        assertEquals(0, CardSdk.getCardInfo(app(), userId).getState());
        return userId;
    }

    /**
     * The phone's HceService (created as Android creates it for a reader) and a reader holding the
     * keys of the user's card. A reader refuses a tap within five seconds of the phone's last
     * payment (HceCardService): the new reader waits that out.
     */
    public static PosReader readerFor(String userId) throws Exception {
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
        while (HceConfig.lastScanTime != 0
                && new Date().getTime() - stamp.parse(String.valueOf(HceConfig.lastScanTime)).getTime() < 5000) {
            Thread.sleep(200);
        }
        HceService service = Robolectric.buildService(HceService.class).create().get();
        return new PosReader(service, StandInServer.readerKeys(CardSdk.getCardInfo(app(), userId).getLogic()));
    }

    /** The card's balance on the HCE server, in cents (vcardQuery). */
    public static int serverBalance(String userId) throws Exception {
        GalnelinHceInfo info = new GalnelinHceInfo();
        info.setInstid(INST);
        info.setMchntid(MCHNT);
        info.setUserid(userId);
        info.setType("1");
        String reply = call(c -> HceSdkFactory.getInstance(app()).queryVfcCard(info, c));
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("querylist").get(0).getAsJsonObject()
                .get("cloudCardBal").getAsInt();
    }

    /** The stand-in's log lines that start with prefix. */
    public static long count(String prefix) {
        return StandInServer.log().stream().filter(line -> line.startsWith(prefix)).count();
    }

    private static String paidOrder(HceSdkApi sdk, PledgePayInfo order) throws Exception {
        String ordid = JsonParser.parseString(call(c -> sdk.payCreateOrder(order, c))).getAsJsonObject().get("ordid").getAsString();
        assertTrue(standin.StandInServer.markPaid(ordid));
        return ordid;
    }

    interface Call {
        void run(HceSdkCallback<String> callback);
    }

    /** The data of an SDK call that succeeds. */
    static String call(Call call) throws Exception {
        String[] result = new String[2];
        call.run(new HceSdkCallback<String>() {
            @Override
            public void onComplete(String data) {
                result[0] = data;
            }

            @Override
            public void onCode(String code, String msg) {
                result[1] = code + " " + msg;
            }
        });
        waitFor("the HCE server", () -> result[0] != null || result[1] != null);
        assertEquals(null, result[1]);
        return result[0];
    }
}

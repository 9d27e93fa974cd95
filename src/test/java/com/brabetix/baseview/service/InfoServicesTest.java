/*
 * Checks that three background services store their results in the HCE prefs that the screens
 * read. Logging in to HCE starts GetInitService, which writes the notice list. Entering the SDK
 * with account data and getting past HceInitActivity starts LocationService and
 * AdvertisingService, which write the ad slot and the city name and code. Each result arrives
 * later, so the test polls the prefs with waitFor instead of reading them once.
 */
package com.brabetix.baseview.service;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabetix.baseview.activity.HceInitActivity;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.util.PrefKeys;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.PayUtils;
import com.tool.retain.SPrefUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorvoza.util.PreferenceStore;

/**
 * The notice list (GetInitService, at log-in), the SDK's ad slot (AdvertisingService) and
 * the phone's city by IP (LocationService, map stand-in), stored in the HCE prefs the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoServicesTest {

    @Test
    public void noticesTheAdSlotAndTheCityByIpAreStored() throws Exception {
        registeredAndLoggedIn();
        phoneWithNfc();
        MainActivity main = startOnMe();
        PayUtils.loginHce(app());
        // runStartedServices runs and lists the services started so far. GetInitService must be
        // among them before its result can show up.
        assertTrue(runStartedServices().contains(GetInitService.class.getName()));
        SPrefUtil prefs = SPrefUtil.getInstance(app());
        waitFor("the notices", () -> prefs.getValue(PrefKeys.noticeInfoKey, "").contains("服务升级公告"));

        // The user id, phone and token come from the account store that the log-in above filled
        // in.
        PreferenceStore store = PreferenceStore.getInstance(app());
        VfcHceInfo info = new VfcHceInfo();
        info.setUserid(store.getString("user_id", ""));
        info.setAccountPhone(store.getString("cur_account_phone", ""));
        info.setLoginToken(store.getString("cur_account_token", ""));
        info.setInstidHce(INST);
        info.setMchtinHce(MCHNT);
        info.setInstidAccount("10000003");
        info.setMchntinAccount("100000030000001");
        info.setPayinsit("30000001");
        // The SDK entry must return "000000" before the HCE screens and their services start.
        assertEquals("000000", GalnelinHceApiFactory.getInstance(main).into(main, info));
        passThrough(HceInitActivity.class);
        List<String> ran = runStartedServices();
        // Passing ran as the message means a failure shows which services did start.
        assertTrue(ran.toString(), ran.contains(LocationService.class.getName()) && ran.contains(AdvertisingService.class.getName()));

        waitFor("the ad slot", () -> prefs.getValue(PrefKeys.advertisingImgKey, "").contains("/app/nfc_support_city"));
        waitFor("the city", () -> "厦门市".equals(prefs.getValue(PrefKeys.locationCitynameKey, "")));
        // The city code is read only after the city name has arrived, because both come from the
        // same location result.
        assertEquals("350203", prefs.getValue(PrefKeys.locationCitycodeKey, ""));
    }
}

/*
 * Drives PledgePayManager with JSON built in the test. setUp loads one card for user u1 into
 * CardSdk, with number CARD_NO and balance 000003E8. Each test then calls checkCardStatus,
 * handleCloudCardInfo or startPledgePay and checks three things: the code passed to the callback,
 * the card CardSdk reports afterwards, and the values left in SPrefUtil. The status and install
 * helpers catch the callback's result in a one-slot array. status reads that slot as soon as the
 * call returns, while install waits on a latch, so an answer given later or from another thread is
 * still caught.
 */
package app.cardsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import app.sdk.CardSdk;

import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tool.retain.SPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Card sync on data made here (no server): the status rule that compares the server's card list
 * with the card on the phone (vcardQuery reply), and installing the cloud card of a vfcCardQuery
 * reply.
 */
@RunWith(RobolectricTestRunner.class)
public class PledgePayManagerTest {

    /**
     * Number of the card loaded in setUp. The status cases compare the server card's cloudCardNo
     * with it, and startPledgePay's sdk_info must contain it.
     */
    private static final String CARD_NO = "3104581000001234";

    private Context context;
    private SPrefUtil prefs;
    private PledgePayManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Sets the device's ANDROID_ID before the manager and CardSdk are created, the same value
        // CardSdkEmulatorTest uses, so every run sees one device id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61");
        prefs = SPrefUtil.getInstance(context);
        manager = new PledgePayManager(context);
        // The test expects 0 from loadCard. Every test starts from this card, balance 0x3E8 =
        // 1000, with an empty apps object.
        assertEquals(0, CardSdk.loadCard(context, "u1", card(CARD_NO, "000003E8"), null));
    }

    @Test
    public void cardStatusComparesServerCardWithLocalCard() {
        // Baseline: a server card with the local number, balance 1000, cloudCardState 02 and state
        // 00 gives 000000. Each line below changes one field from this baseline.
        assertEquals("000000", status("5810", card("5810", CARD_NO, "02", "1000", "00")));
        // A server balance of 900 against the local 1000 gives 5, as does another cloudCardNo on
        // the next line.
        assertEquals("5", status("5810", card("5810", CARD_NO, "02", "900", "00")));
        assertEquals("5", status("5810", card("5810", "3104581000009999", "02", "1000", "00")));
        // state 01 instead of 00 gives 8.
        assertEquals("8", status("5810", card("5810", CARD_NO, "02", "1000", "01")));
        // cloudCardState 03 instead of 02 gives 2.
        assertEquals("2", status("5810", card("5810", CARD_NO, "03", "1000", "00")));
        // A defaultcity of 2140 while the card's cardCity is 5810 gives 3.
        assertEquals("3", status("2140", card("5810", CARD_NO, "02", "1000", "00")));
        // None of these codes touches the local card: its state stays 0, unlike the 04 case in the
        // next test.
        assertEquals(0, CardSdk.getCardInfo(context, "u1").getState());
    }

    @Test
    public void returnedCardIsWipedFromThePhone() {
        // cloudCardState 04 gives 4 and also removes the card from the phone: CardSdk then reports
        // state 224, and cardLogic and vfccardNum read as empty strings.
        assertEquals("4", status("5810", card("5810", CARD_NO, "04", "1000", "00")));
        assertEquals(224, CardSdk.getCardInfo(context, "u1").getState());
        assertEquals("", prefs.getValue("cardLogic", ""));
        assertEquals("", prefs.getValue("vfccardNum", ""));
    }

    @Test
    public void queryReplyInstallsTheCloudCard() throws Exception {
        // vfcCard and attach go in as JSON text inside string properties, not as nested objects.
        // cloudCard uses the same card string format that loadCard takes.
        JsonObject vfcCard = new JsonObject();
        vfcCard.addProperty("cardNo", "VC0001");
        vfcCard.addProperty("cloudCardNo", "3104581000005678");
        JsonObject reply = new JsonObject();
        reply.addProperty("mch_userid", "u1");
        reply.addProperty("city", "5810");
        reply.addProperty("whitecitylist", "5810,2140");
        reply.addProperty("attach", "{\"whiteUserFlag\":\"0\"}");
        reply.addProperty("vfcCard", vfcCard.toString());
        // Balance 000001F4 is 500, the value the asserts below check.
        reply.addProperty("cloudCard", card("3104581000005678", "000001F4"));

        // A complete reply gives 000000 and replaces setUp's card with the cloud card. It stores
        // the cloud card number, the vfc card number, the city, and the whiteUserFlag taken from
        // inside attach.
        assertEquals("000000", install(reply));
        assertEquals(500, CardSdk.getCardInfo(context, "u1").getBalance());
        assertEquals("3104581000005678", CardSdk.getCardInfo(context, "u1").getLogic());
        assertEquals("3104581000005678", prefs.getValue("cardLogic", ""));
        assertEquals("VC0001", prefs.getValue("vfccardNum", ""));
        assertEquals("5810", prefs.getValue("cityid", ""));
        assertEquals("0", prefs.getValue("whiteUserFlag", ""));

        // The same reply without cloudCard is answered with code 6.
        reply.remove("cloudCard");
        assertEquals("6", install(reply));
    }

    @Test
    public void cardQueryRequestCarriesTheLocalCardAndATimestampedSequence() {
        PledgePayInfo request = new PledgePayInfo();
        request.setMch_userid("u1");
        // The callback overrides nothing. Only the request object is checked, and startPledgePay
        // fills it in place.
        manager.startPledgePay(context, request, "0", new HceSdkCallback<String>() {
        });

        // txndate must be today's yyyyMMdd. txntime must equal characters 8 to 13 of the
        // 20-character syssesq.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(20, request.getSyssesq().length());
        assertEquals(today, request.getTxndate());
        assertEquals(request.getSyssesq().substring(8, 14), request.getTxntime());
        // Gson serialises the request so sdk_info can be read by its JSON name; it must contain
        // the local card number.
        assertTrue(new Gson().toJsonTree(request).getAsJsonObject().get("sdk_info").getAsString().contains(CARD_NO));
    }

    /** The code checkCardStatus reports for a vcardQuery reply with defaultcity and querylist. */
    private String status(String defaultCity, JsonObject card) {
        JsonArray list = new JsonArray();
        list.add(card);
        JsonObject reply = new JsonObject();
        reply.addProperty("defaultcity", defaultCity);
        reply.add("querylist", list);
        // onComplete writes the success data and onCode the error code into the same slot, so one
        // String shows either outcome.
        final String[] code = {null};
        manager.checkCardStatus(reply.toString(), "u1", new HceSdkCallback<String>() {
            @Override
            public void onComplete(String data) {
                code[0] = data;
            }

            @Override
            public void onCode(String c, String msg) {
                code[0] = c;
            }
        });
        // Read with no waiting, so a callback that has not run yet shows as null.
        return code[0];
    }

    /**
     * Collects the result the same way as status, but waits up to five seconds for either callback
     * and fails the test if none comes. Gson maps the reply into PledgePayInfo, so its property
     * names must match that class's fields.
     */
    private String install(JsonObject reply) throws Exception {
        final String[] code = {null};
        final CountDownLatch done = new CountDownLatch(1);
        manager.handleCloudCardInfo(new Gson().fromJson(reply, PledgePayInfo.class), new HceSdkCallback<String>() {
            @Override
            public void onComplete(String data) {
                code[0] = data;
                done.countDown();
            }

            @Override
            public void onCode(String c, String msg) {
                code[0] = c;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return code[0];
    }

    /**
     * One entry of a vcardQuery querylist. cardNo is always VC0001; the other five values are the
     * ones the status cases vary.
     */
    private static JsonObject card(String city, String cloudCardNo, String cloudCardState, String bal, String state) {
        JsonObject card = new JsonObject();
        card.addProperty("cardCity", city);
        card.addProperty("cardNo", "VC0001");
        card.addProperty("cloudCardNo", cloudCardNo);
        card.addProperty("cloudCardState", cloudCardState);
        card.addProperty("cloudCardBal", bal);
        card.addProperty("state", state);
        return card;
    }

    /**
     * Card JSON in the form loadCard takes and cloudCard carries. cn comes back as the card's
     * logic number and blc, as eight hex digits, as its balance; for example 000001F4 is read back
     * as 500.
     */
    private static String card(String cardNo, String balance) {
        JsonObject card = new JsonObject();
        card.addProperty("cn", cardNo);
        card.addProperty("blc", balance);
        card.add("apps", new JsonObject());
        return card.toString();
    }
}

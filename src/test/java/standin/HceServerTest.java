package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import app.account.logon.LogonManager;
import app.cardsync.CloudSocketClient;
import app.cardsync.HceSdkApiImpl;
import app.hce.util.UrlConfig;
import app.sdk.CardSdk;
import app.sdk.CardSdkEmulatorTest;

import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tool.retain.SPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

/**
 * The HCE SDK (HceSdkApiImpl) against the stand-in HCE server: open a virtual card, load it, pay
 * with it at a reader (CardSdk, as HceCardService passes the reader's APDUs) and upload the payment.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HceServerTest {
    private static final String CITY = "01343930";
    private static final String INST = "10000003";
    private static final String MCHNT = "100000030000001";

    private Context context;
    private HceSdkApiImpl sdk;
    private String userId;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61");
        UrlConfig.hceUrl = ServerUrls.appUrl;
        UrlConfig.phpUrl = ServerUrls.userUrl;
        sdk = HceSdkApiImpl.getInstance(context);
        userId = logIn();
    }

    @Test
    public void openAVirtualCardThenLoadIt() throws Exception {
        assertEquals("200002", code(c -> sdk.updateCardData(cardInfo(), c)));
        assertEquals("0", reply(c -> sdk.recommendCard(context, CITY, c)).get("bizState").getAsString());

        PledgePayInfo activity = new PledgePayInfo();
        activity.setCity(CITY);
        activity.setMch_userid(userId);
        activity.setInstid(INST);
        activity.setMchntid(MCHNT);
        JsonObject fee = JsonParser.parseString(((PledgePayInfo) call(c -> sdk.activityQuery(activity, c))).getAttach())
                .getAsJsonObject();
        assertEquals("500", fee.get("createCardAmount").getAsString());

        String openOrder = order(null);
        assertEquals("200005", code(c -> sdk.applyVfcCard(apply(openOrder), c)));
        assertEquals("0", reply(c -> sdk.applyVfcPayOrdQuery(payOrderQuery(), c)).get("trade_state").getAsString());
        assertTrue(StandInServer.markPaid(openOrder));
        assertEquals("1", reply(c -> sdk.applyVfcPayOrdQuery(payOrderQuery(), c)).get("trade_state").getAsString());
        reply(c -> sdk.applyVfcCard(apply(openOrder), c));
        assertEquals("000000", call(c -> sdk.updateCardData(cardInfo(), c)));
        assertEquals(0, CardSdk.getCardInfo(context, userId).getBalance());
        assertEquals(CITY, CardSdk.getCardInfo(context, userId).getCity());

        String chargeOrder = order("5000");
        PledgePayInfo charge = new PledgePayInfo();
        charge.setUserid(userId);
        charge.setInstid(INST);
        charge.setMchntid(MCHNT);
        charge.setPayinst("30000001");
        charge.setCity(CITY);
        charge.setOrdid(chargeOrder);
        charge.setVcardno(SPrefUtil.getInstance(context).getValue("vfccardNum", ""));
        assertEquals("200005", code(c -> sdk.recharge(charge, c)));
        assertTrue(StandInServer.markPaid(chargeOrder));
        reply(c -> sdk.recharge(charge, c));
        assertEquals("200006", code(c -> sdk.recharge(charge, c)));
        assertEquals("000000", call(c -> sdk.updateCardData(cardInfo(), c)));
        assertEquals(5000, CardSdk.getCardInfo(context, userId).getBalance());

        PledgePayInfo orders = new PledgePayInfo();
        orders.setCity(CITY);
        orders.setMch_userid(userId);
        orders.setInstid(INST);
        orders.setMchntid(MCHNT);
        orders.setOrdid(chargeOrder);
        JsonObject listed = reply(c -> sdk.vcardOrderQuery(orders, c)).getAsJsonArray("ordlist").get(0).getAsJsonObject();
        assertEquals("5", listed.get("state").getAsString());
        assertEquals("5000", listed.get("payAmt").getAsString());

        // a reader takes 1.00 with the keys the server issued; the upload brings the server's balance down
        String cloudCardNo = CardSdk.getCardInfo(context, userId).getLogic();
        String[] keys = StandInServer.readerKeys(cloudCardNo);
        HostApduService reader = Robolectric.buildService(CardSdkEmulatorTest.ReaderService.class, new Intent()).create().get();
        tap(reader, "00A4040008" + HceServer.AID);
        String init = tap(reader, "805001020B01" + "00000064" + "112233445566" + "0F");
        String serial = "00000001", when = "20261216081500";
        byte[] session = CardServiceServer.des3(HceServer.unhex(keys[0]),
                HceServer.unhex(init.substring(22, 30) + init.substring(8, 12) + serial.substring(4)));
        String mac1 = CardServiceServer.mac(session, "00000064" + "06" + "112233445566" + when);
        assertTrue(tap(reader, "805401000F" + serial + when + mac1 + "08").endsWith("9000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4900, CardSdk.getCardInfo(context, userId).getBalance());

        assertEquals("000000", call(c -> sdk.sendConsumeData(context, "1", c)));
        GalnelinHceInfo query = cardInfo();
        query.setType("1");
        JsonObject server = reply(c -> sdk.queryVfcCard(query, c)).getAsJsonArray("querylist").get(0).getAsJsonObject();
        assertEquals("4900", server.get("cloudCardBal").getAsString());
    }

    @Test
    public void macSocketAnswersHeartbeatsAndPurchasesOfItsCity() throws Exception {
        String city = "02205810";
        assertEquals("200002", code(c -> sdk.updateCardData(cardInfo(city), c)));
        String open = order(city, null);
        assertTrue(StandInServer.markPaid(open));
        reply(c -> sdk.applyVfcCard(apply(city, open), c));
        assertEquals("000000", call(c -> sdk.updateCardData(cardInfo(city), c)));
        String cardNo = CardSdk.getCardInfo(context, userId).getLogic();

        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(Message.obtain(msg)));
        CloudSocketClient socket = new CloudSocketClient(context);
        socket.connect("ws://socket.example:8083/websocket?cardno=" + cardNo + "&userid=" + userId, handler);
        Thread.sleep(300);
        socket.keepAlive("", handler);
        waitFor(() -> !got.isEmpty());
        assertEquals(3, got.get(0).what);

        String[] keys = StandInServer.readerKeys(cardNo);
        String random = "A1B2C3D4", oc = "0000", serial = "00000007", pos = "112233445566", date = "20261216", time = "081500";
        byte[] session = CardServiceServer.des3(HceServer.unhex(keys[0]), HceServer.unhex(random + oc + serial.substring(4)));
        SocketMACInfo request = new SocketMACInfo();
        request.setCardNo(cardNo);
        request.setRandom(random);
        request.setOfflineNum(oc);
        request.setTradeAmt("00000064");
        request.setTradeType("06");
        request.setPosid(pos);
        String mac1 = CardServiceServer.mac(session, "00000064" + "06" + pos + date + time);
        request.setApduStr("805401000F" + serial + date + time + mac1 + "08");
        got.clear();
        assertEquals(0, socket.sendMacInfo(request));
        waitFor(() -> !got.isEmpty());
        assertEquals(1, got.get(0).what);
        assertEquals(CardServiceServer.mac(session, "00000064") + "9000", ((String) got.get(0).obj).substring(8));

        request.setApduStr("805401000F" + serial + date + time + "00000000" + "08");
        got.clear();
        socket.sendMacInfo(request);
        waitFor(() -> !got.isEmpty());
        assertEquals("9302", got.get(0).obj);
    }

    private String tap(HostApduService reader, String apdu) {
        String[] answer = new String[1];
        CardSdk.processCommand(reader, userId, HceServer.unhex(apdu), new HceCallBack() {
            @Override
            public void onProcessStart() {
            }

            @Override
            public void onCmd(String cmdInfo, String response) {
                answer[0] = response;
            }

            @Override
            public void onMacSocket(SocketMACInfo info) {
            }

            @Override
            public void onSuccess(int updateStatus, int balance, int surfFlag, UpdateRecordInfo info) {
            }

            @Override
            public void onError(String sessionId) {
            }
        });
        return answer[0];
    }

    /** An opening order (amount null) or a recharge order of amount cents; returns its ordid. */
    private String order(String amount) throws Exception {
        return order(CITY, amount);
    }

    private String order(String city, String amount) throws Exception {
        PledgePayInfo order = new PledgePayInfo();
        order.setUserid(userId);
        order.setMch_userid(userId);
        order.setInstid(INST);
        order.setMchntid(MCHNT);
        order.setPayinst("30000001");
        order.setCity(city);
        order.setPaytype("1");
        if (amount != null) {
            order.setRechargeType("0");
            order.setTxmamt(amount);
        }
        JsonObject reply = reply(c -> sdk.payCreateOrder(order, c));
        assertFalse(JsonParser.parseString(reply.get("attach").getAsString()).getAsJsonObject().get("prepayid")
                .getAsString().isEmpty());
        return reply.get("ordid").getAsString();
    }

    private PledgePayInfo apply(String ordid) {
        return apply(CITY, ordid);
    }

    private PledgePayInfo apply(String city, String ordid) {
        PledgePayInfo info = new PledgePayInfo();
        info.setCity(city);
        info.setMch_userid(userId);
        info.setInstid(INST);
        info.setMchntid(MCHNT);
        info.setDepositPltOrderid(ordid);
        return info;
    }

    private PledgePayInfo payOrderQuery() {
        PledgePayInfo info = new PledgePayInfo();
        info.setCity(CITY);
        info.setUserid(userId);
        info.setMch_userid(userId);
        info.setInstid(INST);
        info.setMchntid(MCHNT);
        return info;
    }

    private GalnelinHceInfo cardInfo() {
        return cardInfo(CITY);
    }

    private GalnelinHceInfo cardInfo(String city) {
        GalnelinHceInfo info = new GalnelinHceInfo();
        info.setInstid(INST);
        info.setMchntid(MCHNT);
        info.setUserid(userId);
        info.setCardCity(city);
        info.setType("0");
        info.setVersion("1.4");
        return info;
    }

    /** Registers and logs in a new user through LogonManager; returns the user_id the app stores. */
    private String logIn() throws Exception {
        String phone = "137" + (10000000 + new Random().nextInt(90000000));
        int[] last = {-1};
        LogonManager manager = new LogonManager(context, new Handler(Looper.getMainLooper(), msg -> {
            last[0] = msg.what;
            return true;
        }));
        manager.sendSmsCode("1", phone);
        waitFor(() -> last[0] != -1);
        Matcher sms = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})").matcher(String.join("\n", StandInServer.log()));
        assertTrue(sms.find());
        last[0] = -1;
        manager.register("secret1", phone, sms.group(1));
        waitFor(() -> last[0] != -1);
        last[0] = -1;
        manager.login(phone, AppUtil.md5("secret1"), 0);
        waitFor(() -> last[0] != -1);
        assertEquals(1001, last[0]);
        return PreferenceStore.getInstance(context).getString("user_id", "");
    }

    interface Call {
        void run(HceSdkCallback<Object> callback);
    }

    /** The txninfo of a "000000" answer. */
    private JsonObject reply(Call call) throws Exception {
        Object data = call(call);
        return JsonParser.parseString((String) data).getAsJsonObject();
    }

    /** The code of a failure. */
    private String code(Call call) throws Exception {
        Object[] result = run(call);
        assertEquals("code", result[0]);
        return (String) result[1];
    }

    private Object call(Call call) throws Exception {
        Object[] result = run(call);
        assertEquals("failed: " + result[1], "data", result[0]);
        return result[1];
    }

    private Object[] run(Call call) throws Exception {
        Object[] result = new Object[2];
        call.run(new HceSdkCallback<Object>() {
            @Override
            public void onComplete(Object data) {
                result[1] = data;
                result[0] = "data";
            }

            @Override
            public void onCode(String code, String message) {
                result[1] = code;
                result[0] = "code";
            }
        });
        waitFor(() -> result[0] != null);
        return result;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}

package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.homepage.HomepageApi;
import app.homepage.ResponseCallback;

import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.hcelib.coupon.CouponService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dorvoza.util.PreferenceStore;
import com.lormelia.pay.business.FeedbackSubmitter;

/** The home content, feedback, IP location, coupon and pay-gateway back ends through the app's own code. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StandInBackEndsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeCarouselIsCachedAndTheAdSlotAnswered() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String[] done = new String[2];
        new HomepageApi().loadBanner(context, "Carousel", 0, store, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String txncode) {
                done[0] = txncode;
            }
        });
        new HomepageApi().loadAd(context, store, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String txninfo) {
                done[1] = txninfo;
            }
        });
        waitFor(() -> done[0] != null && done[1] != null);
        assertEquals("Carousel", done[0]);
        JsonObject carousel = JsonParser.parseString(store.getString("listImg", "")).getAsJsonObject();
        assertEquals(2, carousel.getAsJsonArray("list").size());
        assertTrue(carousel.getAsJsonArray("list").get(0).getAsJsonObject().get("image").getAsString().endsWith(".png"));
        assertEquals(1, JsonParser.parseString(done[1]).getAsJsonObject().getAsJsonArray("list").size());
    }

    @Test
    public void feedbackWithAnImageIsKeptAndEmptyTextRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> got = new ArrayList<>();
        FeedbackSubmitter submitter = new FeedbackSubmitter(activity, new Handler(Looper.getMainLooper(), msg -> got.add(msg.what)));
        File image = File.createTempFile("shot", ".jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        String text = "充值后余额未更新 " + new Random().nextInt(100000);

        submitter.submitFeedback(text, "1.0.0", "13800000000", "1", Collections.singletonList(image));
        waitFor(() -> !got.isEmpty());
        assertEquals(1011, (int) got.get(0));
        assertTrue(StandInServer.log().stream().anyMatch(line -> line.contains(text + " (1 images, contact 13800000000)")));

        got.clear();
        submitter.submitFeedback(" ", "1.0.0", "", "1", new ArrayList<>());
        waitFor(() -> !got.isEmpty());
        assertEquals(1, (int) got.get(0));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemedCouponIsListedOnceAndDiscountsARecharge() throws Exception {
        Matcher published = Pattern.compile("coupon code (\\d{12}): 充值满30减5").matcher(String.join("\n", StandInServer.log()));
        assertTrue(published.find());
        String code = published.group(1);
        String userId = "u" + new Random().nextInt(1000000);
        CouponService coupons = new CouponService(context);

        assertEquals("000000", field(call(c -> coupons.exchangeCoupon(userId, code, c)), "code"));
        assertEquals("300004", field(call(c -> coupons.exchangeCoupon("other", code, c)), "code"));
        assertEquals("300003", field(call(c -> coupons.exchangeCoupon(userId, "000000000000", c)), "code"));
        JsonObject mine = JsonParser.parseString(call(c -> coupons.queryCoupons(userId, c))).getAsJsonObject();
        assertEquals("02", mine.getAsJsonArray("couponList").get(0).getAsJsonObject().get("status").getAsString());

        PreferenceStore.getInstance(context).putString("user_id", userId);
        JsonObject usable = JsonParser.parseString(field(call(c -> coupons.queryDiscount("5000", "0000", c)), "couponInfo"))
                .getAsJsonObject();
        assertEquals(code, usable.getAsJsonArray("usable").get(0).getAsJsonObject().get("couponId").getAsString());
        usable = JsonParser.parseString(field(call(c -> coupons.queryDiscount("2000", "0000", c)), "couponInfo"))
                .getAsJsonObject();
        assertEquals(0, usable.getAsJsonArray("usable").size());
        assertEquals(1, usable.getAsJsonArray("unusable").size());
    }

    @Test
    public void icbcContractIsSignedWithTheSmsCodeThenTerminated() throws Exception {
        String userId = "u" + new Random().nextInt(1000000);
        String phone = "136" + (10000000 + new Random().nextInt(90000000));
        ContractPayApi api = new ContractPayApi(context);

        String[] failed = new String[1];
        api.applyContract(userId, phone, "1", "张三", "12345", "01", new ResponseCallback<String>(context) {
            @Override
            public void onResult(String code, String msg) {
                failed[0] = code;
            }
        });
        waitFor(() -> failed[0] != null);
        assertEquals("400001", failed[0]);

        call(c -> api.applyContract(userId, phone, "1", "张三", "11010519491231002X", "01", c));
        Matcher sms = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})").matcher(String.join("\n", StandInServer.log()));
        assertTrue(sms.find());
        call(c -> api.applyContract(userId, phone, "2", "张三", sms.group(1), "02", c));
        JsonObject contract = JsonParser.parseString(call(c -> api.queryContract(userId, phone, c))).getAsJsonObject()
                .getAsJsonArray("infos").get(0).getAsJsonObject();
        assertEquals("0", contract.get("state").getAsString());
        call(c -> api.terminateContract(userId, phone, c));
        contract = JsonParser.parseString(call(c -> api.queryContract(userId, phone, c))).getAsJsonObject()
                .getAsJsonArray("infos").get(0).getAsJsonObject();
        assertEquals("1", contract.get("state").getAsString());
    }

    interface Call {
        void run(ResponseCallback<String> callback);
    }

    /** The answer the API hands to onSuccess. */
    private String call(Call call) throws Exception {
        String[] result = new String[1];
        call.run(new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String response) {
                result[0] = response;
            }

            @Override
            public void onResult(String code, String msg) {
                result[0] = "failed " + code + " " + msg;
            }
        });
        waitFor(() -> result[0] != null);
        assertTrue(result[0], !result[0].startsWith("failed "));
        return result[0];
    }

    private static String field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}

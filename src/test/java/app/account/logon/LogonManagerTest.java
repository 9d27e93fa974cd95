/*
 * Runs LogonManager against the server started by StandInServer. It sends an SMS code, reads the
 * code back from the server log, registers, logs in, then logs in with a wrong password. Each
 * manager call answers through a Handler on the main looper, and await pumps that paused looper to
 * collect the replies in order.
 */
package app.account.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.melberio.json.JsonLogoInfo;
import standin.StandInServer;

/** The account layer as the screens call it, against the stand-in user server over https. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogonManagerTest {
    /**
     * Filled by the handler callback and drained by await, first in, first out.
     */
    private final List<Message> messages = new ArrayList<>();
    private Context context;
    private LogonManager manager;

    @Before
    public void setUp() throws Exception {
        // The server must be running before LogonManager makes its first request.
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        manager = new LogonManager(context, new Handler(Looper.getMainLooper(), msg -> {
            // The looper recycles a Message once dispatch returns, so a copy is stored; returning
            // true marks the message as handled.
            messages.add(Message.obtain(msg));
            return true;
        }));
    }

    @Test
    public void registerWithTheLoggedSmsCodeThenLogInAndCountWrongPasswords() throws Exception {
        // Gives an 11-digit number starting with 139, random so that reruns register a fresh
        // phone: nextInt 5 gives "13910000005".
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        manager.sendSmsCode("1", phone);
        await(0);
        // The code is the six digits after 验证码 in the server's log line for this phone.
        Matcher sms = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})").matcher(String.join("\n", StandInServer.log()));
        assertTrue(sms.find());

        manager.register("secret1", phone, sms.group(1));
        assertNotNull(await(1002).obj);

        // register was given the plain password, but login gets its AppUtil.md5 digest.
        manager.login(phone, AppUtil.md5("secret1"), 0);
        await(1001);
        assertFalse(PreferenceStore.getInstance(context).getString("cur_account_token", "").isEmpty());

        manager.login(phone, AppUtil.md5("secret2"), 0);
        Message failed = await(1);
        // This is the first failure after a good login, so the reported count is "1".
        assertEquals("1", ((JsonLogoInfo) failed.obj).getCount());
        assertEquals("密码错误，已连续错误1次，还可尝试4次", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the handler gets a message; fails on another one. */
    private Message await(int what) throws InterruptedException {
        // Polls up to 400 times at 25 ms, about ten seconds. In PAUSED mode, posted work runs only
        // when idle() drains the main looper.
        for (int i = 0; i < 400 && messages.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", messages.isEmpty());
        Message message = messages.remove(0);
        assertEquals(what, message.what);
        return message;
    }
}

/*
 * Before each test, a JDK HttpServer starts on a free loopback port. It keeps the body of the
 * latest request in received and answers every path with the same fixed JSON. The test posts
 * through HttpClientUtil.postSecure to that server, then checks both the body the server received
 * and the reply the callback got. Because the looper is paused, the test loops: it sleeps and
 * idles the main looper until onSuccess has run.
 */
package cn.dorvoza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.homepage.ResponseCallback;

/** postSecure sends the request as data={"signcode":...,"txninfo":<content>} and hands back the reply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpClientUtilTest {
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the test reads it back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the request body in 1024-byte chunks until read no longer returns a positive
            // count, then stores it as UTF-8 text.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            received.set(body.toString("UTF-8"));
            byte[] reply = "{\"responsecode\":\"000000\"}".getBytes(StandardCharsets.UTF_8);
            // The content length must equal the reply's byte count before the body is written.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once after each test.
        server.stop(0);
    }

    @Test
    public void postSecureSendsSignedTxninfoAndDeliversTheReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String content = "{\"txncode\":\"noticeQuery\",\"instid\":\"10000003\"}";
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hce/app";
        final AtomicReference<String> reply = new AtomicReference<>();

        new HttpClientUtil(context).postSecure(context, content, url, null, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }
        });
        // At most 200 rounds of 25 ms, about five seconds. Each round lets the main looper run a
        // posted onSuccess.
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("{\"responsecode\":\"000000\"}", reply.get());
        String body = received.get();
        assertTrue(body, body.startsWith("data="));
        // The test expects the JSON after data= as plain text, not URL-encoded, since it is parsed
        // as it stands.
        JsonObject sent = JsonParser.parseString(body.substring("data=".length())).getAsJsonObject();
        // txninfo carries the content as a string, not as a nested object. signcode is only
        // checked for presence.
        assertEquals(content, sent.get("txninfo").getAsString());
        assertTrue(sent.has("signcode"));
    }
}

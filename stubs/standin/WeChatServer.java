/*
 * Stand-in for WeChat's sign-in service (api.weixin.qq.com/sns: oauth2/access_token and
 * userinfo), which ThirdPartyLogin calls after the WeChat app hands WXEntryActivity a code. The
 * WeChat app is a host too: whoever plays it (a test, the start's example) asks authorize() for the
 * code a WeChat user gets on agreeing to log in. Codes are good once; tokens map to the user's
 * openid. The app's appid and secret are placeholders, so they are not checked.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class WeChatServer {
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> nicknames = new HashMap<>();

    void register(StandInServer server) throws IOException {
        server.handle("https://api.weixin.qq.com/sns/", this::serve);
    }

    /** The WeChat user nickname agrees to log in; returns the code the WeChat app hands over. */
    synchronized String authorize(String nickname) {
        String openid = null;
        for (Map.Entry<String, String> user : nicknames.entrySet()) {
            if (user.getValue().equals(nickname)) {
                openid = user.getKey();
            }
        }
        if (openid == null) {
            openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            nicknames.put(openid, nickname);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, openid);
        StandInServer.log("WeChat: " + nickname + " (" + openid + ") authorised, code " + code);
        return code;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject();
        if (path.endsWith("/oauth2/access_token")) {
            String openid = codes.remove(String.valueOf(query.get("code")));
            if (openid == null) {
                error(reply, 40029, "invalid code");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, openid);
                reply.addProperty("access_token", token);
                reply.addProperty("expires_in", 7200);
                reply.addProperty("openid", openid);
                reply.addProperty("scope", "snsapi_userinfo");
            }
        } else if (path.endsWith("/userinfo")) {
            String openid = tokens.get(String.valueOf(query.get("access_token")));
            if (openid == null || !openid.equals(query.get("openid"))) {
                error(reply, 40001, "invalid credential, access_token is invalid or not latest");
            } else {
                reply.addProperty("openid", openid);
                reply.addProperty("nickname", nicknames.get(openid));
                reply.addProperty("headimgurl", "");
            }
        } else {
            error(reply, 40066, "invalid url");
        }
        StandInServer.log("WeChat " + path + " -> " + reply);
        StandInServer.send(exchange, 200, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(JsonObject reply, int code, String message) {
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }
}

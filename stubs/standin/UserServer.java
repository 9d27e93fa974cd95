/*
 * Stand-in for the user server (ServerUrls.userUrl): accounts, SMS codes, log-in tokens and
 * password failure counts, kept in memory. It answers the txncodes that LogonManager posts
 * (Sendsms, Register, Login, SmsLogin, ForgetPassword, ResetPassword, SetPassword, update_mobile,
 * bind_mobile, UserSet, UpdateImg, Logout, openBindMobile, user_register) in the
 * {txninfo, signcode} shape the app reads; its content txncodes are PortalServer's. No SMS is sent: each code is printed to the log.
 * Passwords arrive as the app's MD5 text and are compared as they are.
 */
package standin;

import static standin.StandInServer.reply;
import static standin.StandInServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.dorvoza.util.ServerUrls;

class UserServer {
    /** Wrong passwords in a row before an account is locked (until a forgotten-password reset). */
    static final int MAX_FAILURES = 5;
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> byOpenid = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, byte[]> headImages = new HashMap<>();
    private int nextUserId = 10001;
    private PortalServer portal;

    private static class Account {
        String userId;
        String mobile = "";
        String password = "";
        String nickname = "";
        String gender = "";
        String birthday = "";
        String height = "";
        String weight = "";
        String headUrl = "";
        String token;
        int failures;
    }

    private static class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    void register(StandInServer server) throws IOException {
        server.handle(ServerUrls.userUrl, this::serve);
        server.handle(ServerUrls.userUrl + "head/", this::serveHead);
        portal = new PortalServer(this);
        portal.register(server);
    }

    PortalServer portal() {
        return portal;
    }

    /** Whether user_id is an account's (the other back ends know users by it). */
    synchronized boolean hasUser(String userId) {
        for (Account account : byMobile.values()) {
            if (account.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The user_id of a logged-in token, or null. */
    synchronized String userOfToken(String token) {
        Account account = byToken.get(token);
        return account == null ? null : account.userId;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, byte[]> form = StandInServer.form(exchange);
        byte[] data = form.get("data");
        JsonObject req = null;
        if (data != null) {
            JsonElement outer = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            JsonElement txninfo = outer.isJsonObject() ? outer.getAsJsonObject().get("txninfo") : null;
            if (txninfo != null && txninfo.isJsonPrimitive()) {
                req = JsonParser.parseString(txninfo.getAsString()).getAsJsonObject();
            }
        }
        if (req == null) {
            StandInServer.log("user server: a request without data={txninfo...}");
            StandInServer.sendTxn(exchange, reply("100000", "请求格式错误"));
            return;
        }
        String txncode = str(req, "txncode");
        StandInServer.log("user server <- " + txncode + " " + mask(req));
        JsonObject reply;
        switch (txncode) {
            case "Sendsms": reply = sendSms(req); break;
            case "Register": reply = registerAccount(req); break;
            case "Login": reply = login(req); break;
            case "SmsLogin": reply = smsLogin(req); break;
            case "ForgetPassword": reply = forgetPassword(req); break;
            case "ResetPassword": reply = resetPassword(req); break;
            case "SetPassword": reply = setPassword(req); break;
            case "update_mobile": reply = updateMobile(req); break;
            case "bind_mobile": reply = bindMobile(req); break;
            case "UserSet": reply = userSet(req); break;
            case "UpdateImg": reply = updateImg(req, form.get("users")); break;
            case "Logout": reply = logout(req); break;
            case "openBindMobile": reply = openBindMobile(req); break;
            case "user_register": reply = userRegister(req); break;
            default:
                reply = portal.answer(txncode, req, form);
                if (reply == null) {
                    reply = reply("999999", "不支持的交易码：" + txncode);
                }
        }
        StandInServer.answer(exchange, "user server", txncode, reply);
    }

    private synchronized void serveHead(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = headImages.get(path.substring(path.lastIndexOf('/') + 1));
        if (image == null) {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "image/jpeg", image);
        }
    }

    // ---- txncodes ----

    /** send_type "1": registration, the number must be new; "0": log-in, password and phone binding. */
    private JsonObject sendSms(JsonObject req) {
        String mobile = str(req, "username");
        if (!isMobile(mobile)) {
            return reply("100001", "请输入正确的手机号");
        }
        if ("1".equals(str(req, "send_type")) && byMobile.containsKey(mobile)) {
            return reply("100002", "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new Sms(code, System.currentTimeMillis() + SMS_VALID_MS));
        StandInServer.log("SMS to " + mobile + ": 验证码 " + code + "（5分钟内有效）");
        JsonObject reply = ok("验证码已发送");
        reply.addProperty("tel", mobile);
        reply.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        return reply;
    }

    private JsonObject registerAccount(JsonObject req) {
        String mobile = str(req, "username");
        if (!isMobile(mobile)) {
            return reply("100001", "请输入正确的手机号");
        }
        if (byMobile.containsKey(mobile)) {
            return reply("100002", "该手机号已注册");
        }
        if (str(req, "password").isEmpty()) {
            return reply("100001", "请输入密码");
        }
        if (!useSms(mobile, str(req, "verify"))) {
            return reply("100004", "验证码错误或已过期");
        }
        Account account = newAccount(mobile);
        account.password = str(req, "password");
        JsonObject reply = ok("注册成功");
        reply.addProperty("user_id", account.userId);
        return reply;
    }

    private JsonObject login(JsonObject req) {
        Account account = byMobile.get(str(req, "username"));
        if (account == null) {
            return reply("100003", "该手机号未注册");
        }
        if (account.failures >= MAX_FAILURES) {
            return locked(account);
        }
        if (account.password.isEmpty() || !account.password.equals(str(req, "password"))) {
            account.failures++;
            if (account.failures >= MAX_FAILURES) {
                return locked(account);
            }
            JsonObject reply = reply("100005", "密码错误，已连续错误" + account.failures + "次，还可尝试"
                    + (MAX_FAILURES - account.failures) + "次");
            reply.addProperty("count", String.valueOf(account.failures));
            return reply;
        }
        account.failures = 0;
        return logIn(account, "登录成功");
    }

    /** An SMS log-in of a new number opens an account without a password (password_status 0). */
    private JsonObject smsLogin(JsonObject req) {
        String mobile = str(req, "username");
        if (!isMobile(mobile)) {
            return reply("100001", "请输入正确的手机号");
        }
        if (!useSms(mobile, str(req, "verify"))) {
            return reply("100004", "验证码错误或已过期");
        }
        Account account = byMobile.get(mobile);
        if (account == null) {
            account = newAccount(mobile);
        }
        account.failures = 0;
        return logIn(account, "登录成功");
    }

    private JsonObject forgetPassword(JsonObject req) {
        String mobile = str(req, "username");
        Account account = byMobile.get(mobile);
        if (account == null) {
            return reply("100003", "该手机号未注册");
        }
        if (str(req, "password").isEmpty()) {
            return reply("100001", "请输入新密码");
        }
        if (!useSms(mobile, str(req, "verify"))) {
            return reply("100004", "验证码错误或已过期");
        }
        account.password = str(req, "password");
        account.failures = 0;
        return ok("密码重置成功");
    }

    private JsonObject resetPassword(JsonObject req) {
        Account account = byToken.get(str(req, "token"));
        if (account == null) {
            return expired();
        }
        if (!account.password.equals(str(req, "password"))) {
            return reply("100005", "原密码错误");
        }
        String password = str(req, "password_new");
        if (password.isEmpty() || !password.equals(str(req, "confirm_password_new"))) {
            return reply("100007", "两次输入的新密码不一致");
        }
        account.password = password;
        return ok("密码修改成功");
    }

    private JsonObject setPassword(JsonObject req) {
        Account account = byToken.get(str(req, "token"));
        if (account == null) {
            return expired();
        }
        if (str(req, "password").isEmpty()) {
            return reply("100001", "请输入密码");
        }
        account.password = str(req, "password");
        return ok("密码设置成功");
    }

    private JsonObject updateMobile(JsonObject req) {
        Account account = byToken.get(str(req, "token"));
        if (account == null) {
            return expired();
        }
        return moveToMobile(account, str(req, "new_mobile"), str(req, "verify"), "手机号更换成功");
    }

    private JsonObject bindMobile(JsonObject req) {
        Account account = byToken.get(str(req, "token"));
        if (account == null) {
            return expired();
        }
        return moveToMobile(account, str(req, "mobile"), str(req, "verify"), "手机号绑定成功");
    }

    private JsonObject moveToMobile(Account account, String mobile, String verify, String done) {
        if (!isMobile(mobile)) {
            return reply("100001", "请输入正确的手机号");
        }
        Account holder = byMobile.get(mobile);
        if (holder == account) {
            return reply("100002", "该手机号已绑定当前账号");
        }
        if (holder != null) {
            return reply("100002", "该手机号已注册");
        }
        if (!useSms(mobile, verify)) {
            return reply("100004", "验证码错误或已过期");
        }
        byMobile.remove(account.mobile);
        account.mobile = mobile;
        byMobile.put(mobile, account);
        JsonObject reply = ok(done);
        reply.addProperty("mobile", mobile);
        return reply;
    }

    /** Sets each profile field the request holds; the app sends only the ones it changes. */
    private JsonObject userSet(JsonObject req) {
        Account account = byToken.get(str(req, "token"));
        if (account == null) {
            return expired();
        }
        if (req.has("nickname")) {
            if (str(req, "nickname").trim().isEmpty()) {
                return reply("100001", "昵称不能为空");
            }
            account.nickname = str(req, "nickname");
        }
        if (req.has("gender")) {
            account.gender = str(req, "gender");
        }
        if (req.has("birthday")) {
            account.birthday = str(req, "birthday");
        }
        if (req.has("height")) {
            account.height = str(req, "height");
        }
        if (req.has("weight")) {
            account.weight = str(req, "weight");
        }
        JsonObject reply = ok("设置成功");
        profile(account, reply);
        return reply;
    }

    private JsonObject updateImg(JsonObject req, byte[] image) {
        Account account = byToken.get(str(req, "token"));
        if (account == null) {
            return expired();
        }
        if (image == null || image.length == 0) {
            return reply("100001", "请选择头像图片");
        }
        String name = account.userId + "_" + Long.toHexString(System.currentTimeMillis());
        headImages.put(name, image);
        account.headUrl = ServerUrls.userUrl + "head/" + name;
        JsonObject reply = ok("头像上传成功");
        reply.addProperty("head_url", account.headUrl);
        return reply;
    }

    private JsonObject logout(JsonObject req) {
        Account account = byToken.remove(str(req, "token"));
        if (account == null) {
            return expired();
        }
        account.token = null;
        return ok("退出登录成功");
    }

    /** Whether a WeChat openid or QQ openid is bound to an account; "000005" when it is not. */
    private JsonObject openBindMobile(JsonObject req) {
        Account account = byOpenids(req);
        if (account == null) {
            return reply("000005", "该账号未绑定手机号");
        }
        JsonObject reply = ok("已绑定手机号");
        reply.addProperty("mobile", account.mobile);
        return reply;
    }

    /** A WeChat or QQ log-in: binds its openid to the account of the phone number and logs it in. */
    private JsonObject userRegister(JsonObject req) {
        String openid = str(req, "openid");
        String qqOpenid = str(req, "qq_openid");
        if (openid.isEmpty() && qqOpenid.isEmpty()) {
            return reply("100001", "缺少第三方账号");
        }
        String mobile = str(req, "username");
        if (!isMobile(mobile)) {
            return reply("100001", "请输入正确的手机号");
        }
        Account bound = byOpenids(req);
        if (bound != null && !bound.mobile.equals(mobile)) {
            return reply("100002", "该第三方账号已绑定其他手机号");
        }
        Account account = byMobile.get(mobile);
        if (account == null) {
            account = newAccount(mobile);
            account.nickname = str(req, "nickname");
            account.headUrl = str(req, "head_url");
        }
        if (!openid.isEmpty()) {
            byOpenid.put("wx:" + openid, account);
        }
        if (!qqOpenid.isEmpty()) {
            byOpenid.put("qq:" + qqOpenid, account);
        }
        return logIn(account, "登录成功");
    }

    // ---- state ----

    private Account newAccount(String mobile) {
        Account account = new Account();
        account.userId = String.valueOf(nextUserId++);
        account.mobile = mobile;
        byMobile.put(mobile, account);
        StandInServer.log("user server: new account " + account.userId + " for " + mobile);
        return account;
    }

    private Account byOpenids(JsonObject req) {
        Account account = str(req, "openid").isEmpty() ? null : byOpenid.get("wx:" + str(req, "openid"));
        if (account == null && !str(req, "qq_openid").isEmpty()) {
            account = byOpenid.get("qq:" + str(req, "qq_openid"));
        }
        return account;
    }

    /** A new token for the account; the one it had before no longer counts (one session a user). */
    private JsonObject logIn(Account account, String desc) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.token, account);
        JsonObject reply = ok(desc);
        reply.addProperty("token", account.token);
        reply.addProperty("user_id", account.userId);
        reply.addProperty("mobile", account.mobile);
        reply.addProperty("password_status", account.password.isEmpty() ? "0" : "1");
        reply.addProperty("pay_password_status", "0");
        reply.addProperty("user_type", "0");
        reply.addProperty("apply_status", "0");
        profile(account, reply);
        return reply;
    }

    private static void profile(Account account, JsonObject reply) {
        reply.addProperty("nickname", account.nickname);
        reply.addProperty("gender", account.gender);
        reply.addProperty("birthday", account.birthday);
        reply.addProperty("height", account.height);
        reply.addProperty("weight", account.weight);
        reply.addProperty("head_url", account.headUrl);
    }

    /** A code is good once, for the number it was sent to, until it expires. */
    private boolean useSms(String mobile, String code) {
        Sms sms = smsCodes.get(mobile);
        if (sms == null || System.currentTimeMillis() > sms.expires || !sms.code.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private static JsonObject locked(Account account) {
        JsonObject reply = reply("100006", "密码连续错误" + MAX_FAILURES + "次，账号已锁定，请通过忘记密码重置");
        reply.addProperty("count", String.valueOf(account.failures));
        return reply;
    }

    private static JsonObject expired() {
        return reply("500", "登录已失效，请重新登录");
    }

    private static JsonObject ok(String desc) {
        return reply("000000", desc);
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1[0-9]{10}");
    }

    /** The request for the log, passwords left out. */
    private static String mask(JsonObject req) {
        JsonObject copy = req.deepCopy();
        for (String name : new String[] {"password", "password_new", "confirm_password_new"}) {
            if (copy.has(name)) {
                copy.addProperty(name, "***");
            }
        }
        return StandInServer.GSON.toJson(copy);
    }
}

/*
 * Stand-in for the coupon server (ServerUrls.coupon_query_url, coupon_bind_url) and the discount
 * query of a recharge (discountQuery: on ServerUrls.recharge_url through CardServiceServer, and on
 * payment.example/recharge/... where cn.jalleTor.RechargeApi posts it). Coupons are published as
 * codes (each printed to the log, as an SMS code is; StandInServer.publishCoupon) or given straight
 * to a user (StandInServer.grantCoupon); a user redeems a code once, and the coupon is then theirs:
 * status "02" unused, "00" used, "03" expired, as the coupon screens read them.
 * Category "00" takes discountAmt off a recharge of at least fullAmt.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.dorvoza.util.ServerUrls;

class CouponServer {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();

    static class Coupon {
        String id;
        String title;
        int fullAmt;
        int discountAmt;
        String startDate;
        String endDate;
        String userId = "";
        String status = "02";
    }

    CouponServer() {
        publish("充值满30减5", 3000, 500, 30);
        publish("充值满50减10", 5000, 1000, 30);
    }

    void register(StandInServer server) throws IOException {
        server.handle(ServerUrls.coupon_query_url, this::query);
        server.handle(ServerUrls.coupon_bind_url, this::bind);
        server.handle("https://payment.example/recharge/", this::recharge);
    }

    /** A new coupon code, good for days days from today. */
    synchronized String publish(String title, int fullAmt, int discountAmt, int days) {
        Coupon coupon = coupon(title, fullAmt, discountAmt, 0, days);
        StandInServer.log("coupon code " + coupon.id + ": " + title);
        return coupon.id;
    }

    /** The issuer gives userId a coupon valid from today + fromDays to today + toDays (a past window is expired). */
    synchronized String grant(String userId, String title, int fullAmt, int discountAmt, int fromDays, int toDays) {
        Coupon coupon = coupon(title, fullAmt, discountAmt, fromDays, toDays);
        coupon.userId = userId;
        StandInServer.log("coupon " + coupon.id + " to user " + userId + ": " + title);
        return coupon.id;
    }

    /** StandInServer's hook: {userId or null, title, fullAmt, discountAmt, fromDays, toDays}. */
    String issue(Object[] args) {
        return args[0] == null ? publish((String) args[1], (Integer) args[2], (Integer) args[3], (Integer) args[5])
                : grant((String) args[0], (String) args[1], (Integer) args[2], (Integer) args[3], (Integer) args[4], (Integer) args[5]);
    }

    private Coupon coupon(String title, int fullAmt, int discountAmt, int fromDays, int toDays) {
        Coupon coupon = new Coupon();
        coupon.id = String.format("%012d", (random.nextLong() & Long.MAX_VALUE) % 1000000000000L);
        coupon.title = title;
        coupon.fullAmt = fullAmt;
        coupon.discountAmt = discountAmt;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromDays);
        coupon.startDate = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, toDays - fromDays);
        coupon.endDate = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        coupons.put(coupon.id, coupon);
        return coupon;
    }

    private synchronized void query(HttpExchange exchange) throws IOException {
        JsonObject req = GatewayServer.json(exchange);
        String userId = StandInServer.str(req, "userId");
        JsonObject reply = GatewayServer.reply("000000", "查询成功");
        JsonArray list = new JsonArray();
        for (Coupon coupon : coupons.values()) {
            if (!userId.isEmpty() && coupon.userId.equals(userId)) {
                list.add(info(coupon));
            }
        }
        reply.add("couponList", list);
        send(exchange, "coupon query", reply);
    }

    private synchronized void bind(HttpExchange exchange) throws IOException {
        JsonObject req = GatewayServer.json(exchange);
        String userId = StandInServer.str(req, "userId");
        Coupon coupon = coupons.get(StandInServer.str(req, "couponId"));
        JsonObject reply;
        if (userId.isEmpty()) {
            reply = GatewayServer.reply("300002", "请先登录");
        } else if (coupon == null) {
            reply = GatewayServer.reply("300003", "兑换码不存在");
        } else if (!coupon.userId.isEmpty()) {
            reply = GatewayServer.reply("300004", "兑换码已被使用");
        } else if (expired(coupon)) {
            reply = GatewayServer.reply("300005", "兑换码已过期");
        } else {
            coupon.userId = userId;
            reply = GatewayServer.reply("000000", "兑换成功");
            JsonArray list = new JsonArray();
            list.add(info(coupon));
            reply.add("couponList", list);
        }
        send(exchange, "coupon bind", reply);
    }

    /** RechargeApi: form field data={"txninfo": discountQuery, "signcode": ...}. */
    private void recharge(HttpExchange exchange) throws IOException {
        JsonObject req = StandInServer.txninfo(exchange);
        JsonObject reply;
        if (req == null || !"discountQuery".equals(StandInServer.str(req, "txncode"))) {
            reply = StandInServer.reply("999999", "不支持的请求");
        } else {
            JsonElement goods = req.get("goodsList");
            String price = goods != null && goods.isJsonArray() && goods.getAsJsonArray().size() > 0
                    ? StandInServer.str(goods.getAsJsonArray().get(0).getAsJsonObject(), "price") : "0";
            reply = discount(StandInServer.str(req, "userId"), price);
        }
        StandInServer.log("recharge api -> " + StandInServer.str(reply, "responsecode"));
        StandInServer.sendTxn(exchange, reply);
    }

    /** discountQuery: the user's coupons usable on a recharge of price cents (couponInfo: {usable, unusable}). */
    synchronized JsonObject discount(String userId, String price) {
        int amount;
        try {
            amount = Integer.parseInt(price);
        } catch (NumberFormatException e) {
            return StandInServer.reply("100001", "金额错误");
        }
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        for (Coupon coupon : coupons.values()) {
            if (!userId.isEmpty() && coupon.userId.equals(userId) && "02".equals(status(coupon))) {
                (amount >= coupon.fullAmt ? usable : unusable).add(info(coupon));
            }
        }
        JsonObject infos = new JsonObject();
        infos.add("usable", usable);
        infos.add("unusable", unusable);
        JsonObject reply = StandInServer.reply("000000", "查询成功");
        reply.addProperty("couponInfo", StandInServer.GSON.toJson(infos));
        return reply;
    }

    /** Uses the coupon on a recharge of amount cents: the discount, or -1 when it can't be used. */
    synchronized int use(String couponId, int amount) {
        Coupon coupon = coupons.get(couponId);
        if (coupon == null || coupon.userId.isEmpty() || !"02".equals(status(coupon)) || amount < coupon.fullAmt) {
            return -1;
        }
        coupon.status = "00";
        return coupon.discountAmt;
    }

    /** The coupon of a refunded order is unused again. */
    synchronized void giveBack(String couponId) {
        Coupon coupon = coupons.get(couponId);
        if (coupon != null) {
            coupon.status = "02";
        }
    }

    private static String status(Coupon coupon) {
        return "02".equals(coupon.status) && expired(coupon) ? "03" : coupon.status;
    }

    private static boolean expired(Coupon coupon) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()).compareTo(coupon.endDate) > 0;
    }

    private static JsonObject info(Coupon coupon) {
        JsonObject item = new JsonObject();
        item.addProperty("couponId", coupon.id);
        item.addProperty("title", coupon.title);
        item.addProperty("couponTitle", coupon.title);
        item.addProperty("category", "00");
        item.addProperty("categoryName", "满减券");
        item.addProperty("status", status(coupon));
        item.addProperty("fullAmt", String.valueOf(coupon.fullAmt));
        item.addProperty("discountAmt", String.valueOf(coupon.discountAmt));
        // the screens read yyyyMMddHHmmss
        item.addProperty("startDate", coupon.startDate + "000000");
        item.addProperty("endDate", coupon.endDate + "235959");
        item.addProperty("startTime", coupon.startDate + "000000");
        item.addProperty("endTime", coupon.endDate + "235959");
        item.addProperty("desc", "实体卡充值满" + coupon.fullAmt / 100 + "元可用");
        return item;
    }

    private static void send(HttpExchange exchange, String what, JsonObject reply) throws IOException {
        StandInServer.log(what + " -> " + StandInServer.str(reply, "code") + " " + StandInServer.str(reply, "msg"));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}

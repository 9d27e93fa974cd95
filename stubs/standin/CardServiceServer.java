/*
 * Stand-in for the card service that recharges physical transit cards (CommonParamInfo.publicUrl
 * :50001, and ServerUrls.recharge_url once MainActivity sets it): card/phone binding (CardBind),
 * the pre-check (CardPreCheck), orders (orderAndPay, OrderQuery, OrderRefundReq), card management
 * (CardManage), the coupon discount of a recharge (discountQuery) and the load itself (ChargeNew,
 * in rounds of APDU lists the app sends to the card and whose answers it returns). Cards, bindings
 * and orders are kept in memory; coupons are CouponServer's. An order is paid only when the pay
 * service says so (markPaid, from a test). The load is the PBOC one: the card's load key (DLK)
 * must have been registered by the card's issuer (registerCard: the stand-in tag's maker); the
 * server checks MAC1 and answers MAC2 with it.
 *
 * The app signs each request with an RSA key it keeps hidden (a stand-in that reveals nothing), and
 * checks each reply against a hidden public key in the same way: those checks fail, so the app's
 * own failure path runs for every reply. The server does not demand the signature.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.dorvoza.util.ServerUrls;

class CardServiceServer {
    static final String TERMINAL = "000000000001";

    private final CouponServer coupons;
    private final Map<String, String> loadKeys = new HashMap<>();
    private final Map<String, String> boundMobiles = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextNo = 1;

    static class Order {
        String ordid;
        String cardno;
        String city;
        int amount;
        int pay;
        String couponId = "";
        /** as the app reads ordstate: "0" unpaid, "2" paid and not loaded, "4" loaded, "6" refunded */
        String state = "0";
        String date;
        String time;
        /** the load in progress: the card's answer to INITIALIZE FOR LOAD */
        String init = "";
    }

    CardServiceServer(CouponServer coupons) {
        this.coupons = coupons;
    }

    void register(StandInServer server) throws IOException {
        server.handle("https://www.cardservice.example:50001/", this::serve);
        server.handle(ServerUrls.recharge_url, this::serve);
    }

    /** The card's issuer: cardno's load key (16 bytes hex). */
    synchronized void registerCard(String cardno, String loadKey) {
        loadKeys.put(cardno, loadKey);
    }

    synchronized boolean markPaid(String ordid) {
        Order order = orders.get(ordid);
        if (order == null || !"0".equals(order.state)) {
            return false;
        }
        order.state = "2";
        StandInServer.log("card service: order " + ordid + " paid");
        return true;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        JsonObject req = StandInServer.txninfo(exchange);
        if (req == null) {
            StandInServer.sendTxn(exchange, StandInServer.reply("100000", "请求格式错误"));
            return;
        }
        String txncode = StandInServer.str(req, "txncode");
        StandInServer.log("card service <- " + txncode + " " + StandInServer.GSON.toJson(req));
        JsonObject reply;
        switch (txncode) {
            case "CardBind": reply = bind(req); break;
            case "CardPreCheck": reply = preCheck(req); break;
            case "orderAndPay": reply = order(req); break;
            case "OrderQuery": reply = orderQuery(req); break;
            case "OrderRefundReq": reply = refund(req); break;
            case "CardManage": reply = manage(req); break;
            case "ChargeNew": reply = charge(req); break;
            case "discountQuery": reply = coupons.discount(StandInServer.str(req, "userId"), goodsPrice(req)); break;
            default: reply = StandInServer.reply("999999", "不支持的交易码：" + txncode);
        }
        StandInServer.answer(exchange, "card service", txncode, reply);
    }

    /** optype "3": query the card's binding; otherwise ("0") bind it to voucherno. */
    private JsonObject bind(JsonObject req) {
        String cardno = StandInServer.str(req, "cardno");
        String mobile = StandInServer.str(req, "voucherno");
        String bound = boundMobiles.get(cardno);
        JsonObject reply = HceServer.ok("成功");
        if ("3".equals(StandInServer.str(req, "optype"))) {
            if (bound == null) {
                return StandInServer.reply("101010", "没有绑定手机号码");
            }
        } else {
            if (bound != null && !bound.equals(mobile)) {
                return StandInServer.reply("101011", "该卡已绑定在其他手机号码下");
            }
            boundMobiles.put(cardno, mobile);
            bound = mobile;
        }
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("cardno", cardno);
        item.addProperty("mobileno", bound);
        list.add(item);
        reply.add("cardbindlist", list);
        return reply;
    }

    /** A card with an order paid but not loaded is not given another one. */
    private JsonObject preCheck(JsonObject req) {
        String cardno = StandInServer.str(req, "cardno");
        for (Order order : orders.values()) {
            if (order.cardno.equals(cardno) && "2".equals(order.state)) {
                JsonObject reply = StandInServer.reply("000151", "该卡有未完成的充值订单");
                reply.addProperty("ordid", order.ordid);
                return reply;
            }
        }
        if (HceServer.cents(StandInServer.str(req, "txmamt")) <= 0) {
            return StandInServer.reply("100001", "充值金额错误");
        }
        JsonObject reply = HceServer.ok("可以充值");
        reply.addProperty("cardno", cardno);
        return reply;
    }

    private JsonObject order(JsonObject req) {
        Order order = new Order();
        order.cardno = StandInServer.str(req, "cardno");
        order.city = StandInServer.str(req, "city");
        order.amount = HceServer.cents(StandInServer.str(req, "txmamt"));
        if (order.cardno.isEmpty() || order.amount <= 0) {
            return StandInServer.reply("100001", "卡号或金额错误");
        }
        order.pay = order.amount;
        JsonElement couponList = req.get("couponInfo");
        if (couponList != null && couponList.isJsonArray() && couponList.getAsJsonArray().size() > 0) {
            JsonObject coupon = couponList.getAsJsonArray().get(0).getAsJsonObject();
            int off = coupons.use(StandInServer.str(coupon, "couponId"), order.amount);
            if (off < 0) {
                return StandInServer.reply("300001", "优惠券不可用");
            }
            order.couponId = StandInServer.str(coupon, "couponId");
            order.pay -= off;
        }
        String now = HceServer.now();
        order.date = now.substring(0, 8);
        order.time = now.substring(8);
        order.ordid = now + String.format("%06d", nextNo++);
        orders.put(order.ordid, order);
        StandInServer.log("card service: order " + order.ordid + " card " + order.cardno + " " + order.amount + " (pay " + order.pay + ")");
        JsonObject attach = new JsonObject();
        attach.addProperty("appid", "wx0000000000000000");
        attach.addProperty("partnerid", "1900000000");
        attach.addProperty("prepayid", "wx" + order.ordid);
        attach.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        attach.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        attach.addProperty("sign", "");
        JsonObject reply = HceServer.ok("下单成功");
        reply.addProperty("ordid", order.ordid);
        reply.addProperty("cardno", order.cardno);
        reply.addProperty("chargeamt", String.valueOf(order.amount));
        reply.addProperty("txmamt", String.valueOf(order.pay));
        reply.addProperty("payWay", "WXPAY");
        reply.addProperty("attach", StandInServer.GSON.toJson(attach));
        return reply;
    }

    /** The card's orders (or one by ordid), newest first, paged by pageseq / pagerecnum. */
    private JsonObject orderQuery(JsonObject req) {
        String cardno = StandInServer.str(req, "cardno");
        String ordid = StandInServer.str(req, "ordid");
        List<Order> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (ordid.isEmpty() ? order.cardno.equals(cardno) : order.ordid.equals(ordid)) {
                found.add(0, order);
            }
        }
        int size = HceServer.cents(StandInServer.str(req, "pagerecnum"));
        size = size > 0 ? size : 10;
        int page = Math.max(1, HceServer.cents(StandInServer.str(req, "pageseq")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Order order = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("cardno", order.cardno);
            item.addProperty("ordid", order.ordid);
            item.addProperty("ordamt", String.valueOf(order.amount));
            item.addProperty("txnamt", String.valueOf(order.pay));
            item.addProperty("ordstate", order.state);
            item.addProperty("chargestate", "4".equals(order.state) ? "1" : "0");
            item.addProperty("ordstatedesc", desc(order.state));
            item.addProperty("ordtxndate", order.date);
            item.addProperty("ordtxntime", order.time);
            item.addProperty("backflag", "2".equals(order.state) ? "1" : "0");
            list.add(item);
        }
        JsonObject reply = HceServer.ok("查询成功");
        reply.add("ordlist", list);
        reply.addProperty("cardno", cardno);
        reply.addProperty("city", StandInServer.str(req, "city"));
        reply.addProperty("rectotal", String.valueOf(found.size()));
        reply.addProperty("pagetotal", String.valueOf((found.size() + size - 1) / size));
        return reply;
    }

    /** A paid order not loaded onto the card is refunded (its coupon comes back). */
    private JsonObject refund(JsonObject req) {
        Order order = orders.get(StandInServer.str(req, "ordid"));
        if (order == null) {
            return StandInServer.reply("200004", "订单不存在");
        }
        if (!"2".equals(order.state)) {
            return StandInServer.reply("200009", "该订单不可退款：" + desc(order.state));
        }
        order.state = "6";
        coupons.giveBack(order.couponId);
        StandInServer.log("card service: order " + order.ordid + " refunded " + order.pay);
        JsonObject reply = HceServer.ok("退款成功");
        reply.addProperty("refundamt", String.valueOf(order.pay));
        return reply;
    }

    /** The card service's record of the card: its binding and its last known balance. */
    private JsonObject manage(JsonObject req) {
        String cardno = StandInServer.str(req, "cardno");
        JsonObject reply = HceServer.ok("查询成功");
        reply.addProperty("cardno", cardno);
        reply.addProperty("mobileno", boundMobiles.getOrDefault(cardno, ""));
        return reply;
    }

    /**
     * Round 0: select the purse and INITIALIZE FOR LOAD. Round 1: check MAC1 of the card's answer
     * with the card's load key and send CREDIT FOR LOAD with MAC2. Round 2: the card's TAC; the
     * order is loaded and no more APDUs follow (apdunum 0).
     */
    private JsonObject charge(JsonObject req) {
        Order order = orders.get(StandInServer.str(req, "ordid"));
        if (order == null || !order.cardno.equals(StandInServer.str(req, "cardno"))) {
            return StandInServer.reply("200004", "订单与卡号不符");
        }
        if (!"2".equals(order.state)) {
            return StandInServer.reply("000152", "订单状态不可充值：" + desc(order.state));
        }
        String[] answers = StandInServer.str(req, "lstapdulist").isEmpty() ? new String[0]
                : StandInServer.str(req, "lstapdulist").split(",");
        int round = HceServer.cents(StandInServer.str(req, "reqseq"));
        JsonObject reply = HceServer.ok("成功");
        reply.addProperty("city", order.city);
        try {
            if (round == 0) {
                order.init = "";
                apdus(reply, "00A40000021001", "805000020B01" + String.format("%08X", order.amount) + TERMINAL);
            } else if (order.init.isEmpty()) {
                String init = answers[answers.length - 1];
                if (!init.endsWith("9000") || init.length() != 36) {
                    return StandInServer.reply("000152", "圈存初始化失败");
                }
                String key = loadKeys.get(order.cardno);
                if (key == null) {
                    return StandInServer.reply("000152", "卡片未登记");
                }
                String balance = init.substring(0, 8);
                String ttc = init.substring(8, 12);
                String random = init.substring(16, 24);
                byte[] session = des3(HceServer.unhex(key), HceServer.unhex(random + ttc + "8000"));
                String amount = String.format("%08X", order.amount);
                if (!mac(session, balance + amount + "02" + TERMINAL).equals(init.substring(24, 32))) {
                    return StandInServer.reply("000152", "MAC1校验失败");
                }
                order.init = init;
                String now = HceServer.now();
                apdus(reply, "805200000B" + now + mac(session, amount + "02" + TERMINAL + now) + "04");
            } else {
                String credit = answers[answers.length - 1];
                if (!credit.endsWith("9000")) {
                    return StandInServer.reply("000152", "写卡失败");
                }
                order.state = "4";
                StandInServer.log("card service: card " + order.cardno + " loaded " + order.amount);
                JsonObject attach = new JsonObject();
                attach.addProperty("tac", credit.substring(0, credit.length() - 4));
                reply.addProperty("apdunum", "0");
                reply.addProperty("apdulist", "");
                reply.addProperty("cardbal", String.valueOf(Integer.parseInt(order.init.substring(0, 8), 16) + order.amount));
                reply.addProperty("attach", StandInServer.GSON.toJson(attach));
            }
        } catch (Exception e) {
            return StandInServer.reply("000152", "圈存失败：" + e.getMessage());
        }
        return reply;
    }

    private static void apdus(JsonObject reply, String... apdus) {
        reply.addProperty("apdunum", String.valueOf(apdus.length));
        reply.addProperty("apdulist", String.join(",", apdus));
    }

    private static String goodsPrice(JsonObject req) {
        JsonElement goods = req.get("goodsList");
        if (goods != null && goods.isJsonArray() && goods.getAsJsonArray().size() > 0) {
            return StandInServer.str(goods.getAsJsonArray().get(0).getAsJsonObject(), "price");
        }
        return "0";
    }

    private static String desc(String state) {
        switch (state) {
            case "0": return "待支付";
            case "2": return "已支付，待写卡";
            case "4": return "充值成功";
            default: return "已退款";
        }
    }

    /** 3DES (16-byte key) of one block. */
    static byte[] des3(byte[] key16, byte[] block) throws Exception {
        byte[] key = new byte[24];
        System.arraycopy(key16, 0, key, 0, 16);
        System.arraycopy(key16, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(block);
    }

    /** DES CBC-MAC, zero IV, 80 00.. padding; the first 4 bytes of the last block, in hex. */
    static String mac(byte[] key, String dataHex) throws Exception {
        StringBuilder padded = new StringBuilder(dataHex).append("80");
        while (padded.length() % 16 != 0) {
            padded.append("00");
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
        byte[] out = cipher.doFinal(HceServer.unhex(padded.toString()));
        return HceServer.hex(out).substring(out.length * 2 - 16, out.length * 2 - 8);
    }

}

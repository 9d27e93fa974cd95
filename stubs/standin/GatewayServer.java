/*
 * Stand-in for the pay gateway (gateway.example:4443): the pay ways a business offers
 * (/pay/support), the ICBC auto-deduction contract (/pay/contract/apply in two steps: name and ID
 * card, then the SMS code sent to the phone, printed to the log; /pay/contract/query,
 * /pay/contract/terminate) and the HCE APDU log collection (/logs/hce/consume, the COS logs of
 * ConsumeLogUploader) and the bank's H5 pay page of an order (/pay/h5). Contracts and logs are kept in memory. The app's MD5 request signature is
 * not checked (its key is hidden from the reader).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GatewayServer {
    private static final String BASE = "https://gateway.example:4443";
    private final SecureRandom random = new SecureRandom();
    /** userId -> contract record (payWay ICBCDCEP; state "0" signed, "1" terminated) */
    private final Map<String, JsonObject> contracts = new HashMap<>();
    /** userId -> [name, ID card, SMS code] of an application between its two steps */
    private final Map<String, String[]> applying = new HashMap<>();
    private final List<JsonObject> apduLogs = new ArrayList<>();

    void register(StandInServer server) throws IOException {
        server.handle(BASE + "/pay/support", this::support);
        server.handle(BASE + "/pay/contract/", this::contract);
        server.handle(BASE + "/logs/hce/consume", this::consumeLog);
        server.handle(BASE + "/pay/h5", this::payPage);
    }

    /** The bank's H5 pay page of an order (mweb_url); paying there is the bank's part, not served. */
    private void payPage(HttpExchange exchange) throws IOException {
        String page = "<html><head><meta charset=\"utf-8\"><title>工行数字人民币支付</title></head><body>"
                + "<p>订单 " + String.valueOf(exchange.getRequestURI().getQuery()).replaceAll("[^0-9A-Za-z=&]", "")
                + "</p><p>请在工商银行完成支付</p></body></html>";
        StandInServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** WeChat pay always; ICBC digital-currency pay for HCE businesses. */
    private void support(HttpExchange exchange) throws IOException {
        JsonObject req = json(exchange);
        JsonObject reply = reply("000000", "查询成功");
        JsonArray ways = new JsonArray();
        ways.add(way("WXPAY"));
        if ("HCE".equals(StandInServer.str(req, "bizType"))) {
            ways.add(way("ICBCDCEP"));
        }
        reply.add("payWays", ways);
        send(exchange, "pay support", reply);
    }

    private synchronized void contract(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject req = json(exchange);
        String userId = StandInServer.str(req, "userId");
        JsonObject reply;
        if (userId.isEmpty()) {
            reply = reply("100001", "用户标识为空");
        } else if (path.endsWith("/apply")) {
            reply = apply(userId, req);
        } else if (path.endsWith("/query")) {
            reply = reply("000000", "查询成功");
            JsonArray infos = new JsonArray();
            if (contracts.containsKey(userId)) {
                infos.add(contracts.get(userId));
            }
            reply.add("infos", infos);
            reply.addProperty("count", infos.size());
        } else if (path.endsWith("/terminate")) {
            JsonObject contract = contracts.get(userId);
            if (contract == null || !"0".equals(StandInServer.str(contract, "state"))) {
                reply = reply("400003", "未签约免密代扣");
            } else {
                contract.addProperty("state", "1");
                contract.addProperty("terminatedTime", now());
                reply = reply("000000", "解约成功");
            }
        } else {
            reply = reply("999999", "不支持的请求");
        }
        send(exchange, "contract " + path.substring(path.lastIndexOf('/') + 1), reply);
    }

    /** step "1": name + ID card (voucherType 01), an SMS code goes out; step "2": the code (02). */
    private JsonObject apply(String userId, JsonObject req) {
        String step = StandInServer.str(req, "step");
        if ("1".equals(step)) {
            String name = StandInServer.str(req, "userName");
            String idCard = StandInServer.str(req, "voucher");
            if (name.trim().isEmpty() || !idCard.matches("[0-9]{17}[0-9Xx]")) {
                return reply("400001", "姓名或身份证号错误");
            }
            String phone = StandInServer.str(req, "phoneNo");
            String code = String.format("%06d", random.nextInt(1000000));
            applying.put(userId, new String[] {name, idCard, code});
            StandInServer.log("SMS to " + phone + ": 验证码 " + code + "（工行免密代扣签约）");
            return reply("000000", "验证码已发送");
        }
        if ("2".equals(step)) {
            String[] pending = applying.get(userId);
            if (pending == null || !pending[2].equals(StandInServer.str(req, "voucher"))) {
                return reply("400002", "验证码错误");
            }
            applying.remove(userId);
            JsonObject contract = new JsonObject();
            contract.addProperty("payWay", "ICBCDCEP");
            contract.addProperty("payType", "APP");
            contract.addProperty("state", "0");
            contract.addProperty("signedTime", now());
            contracts.put(userId, contract);
            return reply("000000", "签约成功");
        }
        return reply("100001", "步骤错误");
    }

    private synchronized void consumeLog(HttpExchange exchange) throws IOException {
        JsonObject log = json(exchange);
        JsonObject reply = new JsonObject();
        if (!"logCollect".equals(StandInServer.str(log, "txncode"))) {
            reply.addProperty("returnCode", "100001");
            reply.addProperty("returnMsg", "格式错误");
        } else {
            apduLogs.add(log);
            reply.addProperty("returnCode", "000000");
            reply.addProperty("returnMsg", "成功");
        }
        int apdus = log.has("ApduList") && log.get("ApduList").isJsonArray() ? log.getAsJsonArray("ApduList").size() : 0;
        StandInServer.log("APDU log " + apduLogs.size() + " from user " + StandInServer.str(log, "userid") + " ("
                + apdus + " APDUs, state " + StandInServer.str(log, "consumeState") + ") -> "
                + StandInServer.str(reply, "returnCode"));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject way(String name) {
        JsonObject way = new JsonObject();
        way.addProperty("payWay", name);
        return way;
    }

    static JsonObject json(HttpExchange exchange) throws IOException {
        try {
            return JsonParser.parseString(new String(StandInServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The coupon server and the gateway answer plain JSON {code, msg, ...}. */
    static JsonObject reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static void send(HttpExchange exchange, String what, JsonObject reply) throws IOException {
        StandInServer.log(what + " -> " + StandInServer.str(reply, "code") + " " + StandInServer.str(reply, "msg"));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}

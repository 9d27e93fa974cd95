/*
 * Stand-in for the content and upkeep part of the user server (ServerUrls.userUrl): the home
 * carousel (Carousel), ad slots (getAd, by slot number), the urgent notice (UrgentNotice) and the
 * notice list (getNoticeList), the latest app version (Version) and its download, start reports
 * (AppStart), feedback with images (Feedback) and crash-log uploads (Collapse). What it publishes
 * is held in memory and set by publish...(); what the app sends is kept and logged. Images, the
 * APK and the info and help pages the app opens (ServerUrls, notices, the account-deletion page)
 * are served from this server.
 */
package standin;

import static standin.StandInServer.reply;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.dorvoza.util.ServerUrls;

class PortalServer {
    /** The app's home ad slot and the HCE SDK's. */
    static final String HOME_AD = "ad2020041418063956875";
    static final String SDK_AD = "ad2020041809552733616";

    private final UserServer users;
    private final List<String[]> carousel = new ArrayList<>();
    private final Map<String, List<String[]>> ads = new HashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private JsonObject urgentNotice;
    private JsonObject version;
    private final Map<String, Integer> starts = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    PortalServer(UserServer users) {
        this.users = users;
        publishCarousel("出行更便捷", "/app/nfc_help");
        publishCarousel("云卡乘车", "/app/nfc_faq");
        publishAd(HOME_AD, "充值优惠", "/app/coupon_rule");
        publishAd(SDK_AD, "开通云卡", "/app/nfc_support_city");
        publishNotice("1", "服务升级公告", "系统将于今晚进行升级维护", "/portal/notice/1");
        publishVersion("1.0", "1", "首个版本");
    }

    void register(StandInServer server) throws IOException {
        server.handle(ServerUrls.baseUrl + "/uploads/", this::serveFile);
        server.handle(ServerUrls.baseUrl + "/download/", this::serveFile);
        for (String site : new String[] {ServerUrls.baseUrl + "/app/", ServerUrls.baseUrl + "/portal/",
                ServerUrls.baseUrl + "/h5/", ServerUrls.m_url + "/app/", ServerUrls.m_url + "/hcesdk/",
                ServerUrls.m_url + "/decp/", "https://pay-service.example/qrcode_h5/"}) {
            server.handle(site, this::servePage);
        }
    }

    // ---- what is published ----

    synchronized void publishCarousel(String title, String path) {
        carousel.add(new String[] {image("banner", carousel.size() + 1, title), ServerUrls.baseUrl + path});
    }

    synchronized void publishAd(String slot, String title, String path) {
        List<String[]> list = ads.computeIfAbsent(slot, key -> new ArrayList<>());
        list.add(new String[] {image("ad", list.size() + 1, slot + title), ServerUrls.baseUrl + path});
    }

    /** level "3": blocking; null title: no urgent notice. */
    synchronized void publishNotice(String level, String title, String desc, String path) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", String.valueOf(notices.size() + 1));
        notice.addProperty("level", level);
        notice.addProperty("title", title);
        notice.addProperty("title_desc", desc);
        notice.addProperty("url", ServerUrls.baseUrl + path);
        notice.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        notices.add(0, notice);
        urgentNotice = notice;
    }

    /**
     * type "2": a forced update. The APK is this server's copy of the named version. An app that
     * asks with this version or a later one is told it is up to date.
     */
    synchronized void publishVersion(String name, String type, String content) {
        version = new JsonObject();
        version.addProperty("version", name);
        version.addProperty("type", type);
        version.addProperty("content", content);
        version.addProperty("url", "");
        String apk = "app-" + name + ".apk";
        files.put(apk, ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
        version.addProperty("apk_url", ServerUrls.baseUrl + "/download/" + apk);
    }

    // ---- txncodes (from UserServer) ----

    /** Answers txncode, or returns null when it is not one of these. */
    synchronized JsonObject answer(String txncode, JsonObject req, Map<String, byte[]> form) {
        switch (txncode) {
            case "Carousel": return list(carousel);
            case "getAd": {
                List<String[]> slot = ads.get(str(req, "number"));
                return slot == null ? reply("200001", "广告位不存在") : list(slot);
            }
            case "UrgentNotice": {
                if (urgentNotice == null) {
                    return reply("000001", "暂无公告");
                }
                JsonObject reply = urgentNotice.deepCopy();
                reply.addProperty("responsecode", "000000");
                reply.addProperty("responsedesc", "查询成功");
                return reply;
            }
            case "getNoticeList": return noticeList(req);
            case "Version": {
                if (newer(str(version, "version"), str(req, "version")) <= 0) {
                    return reply("000001", "已是最新版本");
                }
                JsonObject reply = version.deepCopy();
                reply.addProperty("responsecode", "000000");
                reply.addProperty("responsedesc", "查询成功");
                return reply;
            }
            case "AppStart": {
                String userId = users.userOfToken(str(req, "token"));
                if (userId == null) {
                    return reply("500", "登录已失效，请重新登录");
                }
                starts.merge(userId, 1, Integer::sum);
                return reply("000000", "第" + starts.get(userId) + "次启动");
            }
            case "Feedback": return feedback(req, form);
            case "Collapse": {
                byte[] log = form.get("collapse");
                if (log == null || log.length == 0) {
                    return reply("100001", "日志文件为空");
                }
                String name = "collapse-" + (files.size() + 1) + ".txt";
                files.put(name, log);
                StandInServer.log("crash log " + name + " (" + log.length + " bytes) from " + str(req, "mobile_type")
                        + " android " + str(req, "sys_version") + " app " + str(req, "version"));
                return reply("000000", "上传成功");
            }
            default: return null;
        }
    }

    /** Crash logs received so far, by name. */
    synchronized Map<String, byte[]> crashLogs() {
        Map<String, byte[]> logs = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            if (file.getKey().startsWith("collapse-")) {
                logs.put(file.getKey(), file.getValue());
            }
        }
        return logs;
    }

    private JsonObject feedback(JsonObject req, Map<String, byte[]> form) {
        if (str(req, "content").trim().isEmpty()) {
            return reply("100001", "请输入反馈内容");
        }
        JsonObject item = req.deepCopy();
        int images = 0;
        for (int i = 0; form.containsKey("images" + i); i++) {
            files.put("feedback-" + (feedback.size() + 1) + "-" + i + ".jpg", form.get("images" + i));
            images++;
        }
        item.addProperty("images", images);
        feedback.add(item);
        StandInServer.log("feedback " + feedback.size() + ": " + str(req, "content") + " (" + images + " images, contact "
                + str(req, "card_no") + ")");
        return reply("000000", "提交成功");
    }

    private JsonObject noticeList(JsonObject req) {
        int page = Math.max(1, number(str(req, "page")));
        int size = number(str(req, "pagesize")) > 0 ? number(str(req, "pagesize")) : notices.size();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(notices.size(), page * size); i++) {
            list.add(notices.get(i));
        }
        JsonObject reply = reply("000000", "查询成功");
        reply.add("list", list);
        reply.addProperty("total", String.valueOf(notices.size()));
        return reply;
    }

    private static JsonObject list(List<String[]> items) {
        JsonArray list = new JsonArray();
        for (String[] item : items) {
            JsonObject entry = new JsonObject();
            entry.addProperty("image", item[0]);
            entry.addProperty("url", item[1]);
            list.add(entry);
        }
        JsonObject reply = reply("000000", "查询成功");
        reply.add("list", list);
        return reply;
    }

    private String image(String kind, int n, String text) {
        String name = kind + "-" + n + ".png";
        files.put(name, Png.solid(0x3F51B5 + n * 0x102010));
        return ServerUrls.baseUrl + "/uploads/" + name;
    }

    private synchronized void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path.substring(path.lastIndexOf('/') + 1));
        if (file == null) {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, path.endsWith(".png") ? "image/png"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
        }
    }

    /** An info page: its title by path (and query), or null when there is no such page. */
    private synchronized String pageTitle(String path, String query) {
        switch (path) {
            case "/app/nfc_help": return "NFC使用帮助";
            case "/app/nfc_faq": return "常见问题";
            case "/app/nfc_support_city":
            case "/hcesdk/support_citys": return "支持城市";
            case "/app/coupon_rule": return "优惠券使用规则";
            case "/app/coupon_faq": return "优惠券常见问题";
            case "/decp/icbc/agreement": return "工商银行协议";
            case "/h5/hcesdk/page": return query.contains("card_city=00000000") ? "用户协议" : "城市服务协议";
            case "/portal/index.php": return query.contains("user/focus") ? "使用说明" : null;
            case "/qrcode_h5/": return "注销账户";
            default:
                for (JsonObject notice : notices) {
                    if (str(notice, "url").endsWith(path)) {
                        return str(notice, "title");
                    }
                }
                return null;
        }
    }

    private void servePage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String title = pageTitle(exchange.getRequestURI().getPath(), query == null ? "" : query);
        if (title == null) {
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        StandInServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Compares dotted version names by their numbers: 1.10 is after 1.9. */
    private static int newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

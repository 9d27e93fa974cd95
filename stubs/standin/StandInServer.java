/*
 * Stand-in for the app's back ends: the user server ServerUrls.userUrl (UserServer, with its
 * content part PortalServer), WeChat's sign-in (WeChatServer), the HCE/app server
 * ServerUrls.appUrl (HceServer), the card service :50001 / recharge_url (CardServiceServer), the
 * coupon server (CouponServer) and the pay gateway :4443 (GatewayServer), each a handler on this
 * same server, the map service's IP location (MapServer), and the MAC websocket :8083
 * (SocketServer). Those servers cannot be had: this one runs in-process (the start command and
 * the tests start it), listens on 127.0.0.1 (or standin.address) on each port the code's URLs name (https with the
 * build's own certificate, http where the URL says http), and hands each request to the handler
 * registered for its host and path. The JVM's hosts file (jdk.net.hosts.file, see pom.xml) sends the code's host names
 * here. Each line it logs is printed with the prefix "[stand-in]", SMS codes included.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Every port the code's URLs and addresses name: https ones, then http (and ws) ones. */
    /** The address listened on: 127.0.0.1, or the one the hosts file names (standin.address). */
    static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    private static final int[] HTTPS_PORTS = {443, 4443, 8000, 9002, 50001, 60330};
    private static final int[] HTTP_PORTS = {301, 4002, 8005};

    /*
     * Robolectric loads this class once per sandbox, but there is one set of ports per JVM: the
     * first start() serves them, and the log and the WeChat app's part are kept in the JVM's
     * properties (as JDK objects) so that every sandbox reaches the running server's.
     */
    private static final String RUNNING = "standin.wechat";
    private static final String PAY = "standin.pay";
    private static final String CARD_KEY = "standin.cardkey";
    private static final String READER_KEYS = "standin.readerkeys";
    private static final String VERSION = "standin.version";
    private static final String COUPON = "standin.coupon";
    @SuppressWarnings("unchecked")
    private static final List<String> LOG = (List<String>) System.getProperties()
            .computeIfAbsent("standin.log", key -> new CopyOnWriteArrayList<String>());
    /** Hosts a test has taken off the network (unreachable). */
    @SuppressWarnings("unchecked")
    private static final List<String> DOWN = (List<String>) System.getProperties()
            .computeIfAbsent("standin.down", key -> new CopyOnWriteArrayList<String>());

    /** One listening server per port; each routes by host and path. */
    private final Map<Integer, HttpServer> servers = new HashMap<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private SSLContext ssl;
    private static PrivateKey signingKey;
    private final WeChatServer weChat = new WeChatServer();

    private static class Route {
        final String host;
        final int port;
        final String path;
        final HttpHandler handler;

        Route(String host, int port, String path, HttpHandler handler) {
            this.host = host;
            this.port = port;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Starts the server once per JVM with every back end registered; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (!System.getProperties().containsKey(RUNNING)) {
            StandInServer server = new StandInServer();
            for (int port : HTTPS_PORTS) {
                server.listen(port, true);
            }
            for (int port : HTTP_PORTS) {
                server.listen(port, false);
            }
            UserServer users = new UserServer();
            users.register(server);
            HceServer hce = new HceServer(users);
            hce.register(server);
            CouponServer coupons = new CouponServer();
            coupons.register(server);
            System.getProperties().put(COUPON, (Function<Object[], String>) coupons::issue);
            CardServiceServer cardService = new CardServiceServer(coupons);
            cardService.register(server);
            new GatewayServer().register(server);
            new SocketServer(hce).start(server);
            new MapServer().register(server);
            server.weChat.register(server);
            System.getProperties().put(PAY, (Predicate<String>) ordid -> hce.markPaid(ordid) || cardService.markPaid(ordid));
            System.getProperties().put(VERSION, (Consumer<String[]>) v -> users.portal().publishVersion(v[0], v[1], v[2]));
            System.getProperties().put(READER_KEYS, (Function<String, String[]>) hce::keys);
            System.getProperties().put(CARD_KEY, (BiConsumer<String, String>) cardService::registerCard);
            System.getProperties().put(RUNNING, (Function<String, String>) server.weChat::authorize);
        }
    }

    /** Plays the WeChat app: the WeChat user nickname agrees to log in; returns the code it hands over. */
    @SuppressWarnings("unchecked")
    public static String weChatCode(String nickname) {
        return ((Function<String, String>) System.getProperties().get(RUNNING)).apply(nickname);
    }

    /**
     * Plays the pay service (WeChat pay answers unpaid in every run; only a test calls this): the
     * HCE server's order ordid is paid. False when there is no such unpaid order.
     */
    @SuppressWarnings("unchecked")
    public static boolean markPaid(String ordid) {
        return ((Predicate<String>) System.getProperties().get(PAY)).test(ordid);
    }

    /** Plays a card issuer (the stand-in tag's maker): the card service may load cardno with loadKey (hex). */
    @SuppressWarnings("unchecked")
    public static void registerCard(String cardno, String loadKey) {
        ((BiConsumer<String, String>) System.getProperties().get(CARD_KEY)).accept(cardno, loadKey);
    }

    /**
     * Plays a transit reader's security module: the purchase key (DPK) and TAC key (DTK), in hex,
     * of the virtual card cloudCardNo the HCE server issued; null for an unknown card.
     */
    @SuppressWarnings("unchecked")
    public static String[] readerKeys(String cloudCardNo) {
        return ((Function<String, String[]>) System.getProperties().get(READER_KEYS)).apply(cloudCardNo);
    }

    /** Plays the app's publisher: version name is out (type "2": forced), with its notes. */
    @SuppressWarnings("unchecked")
    public static void publishVersion(String name, String type, String content) {
        ((Consumer<String[]>) System.getProperties().get(VERSION)).accept(new String[] {name, type, content});
    }

    /** Plays the coupon issuer: a new coupon code (logged), good for days days; a discount of discountAmt cents on at least fullAmt. */
    public static String publishCoupon(String title, int fullAmt, int discountAmt, int days) {
        return coupon(null, title, fullAmt, discountAmt, 0, days);
    }

    /** Plays the coupon issuer: gives the user userId a coupon valid from today + fromDays to today + toDays; its id. */
    public static String grantCoupon(String userId, String title, int fullAmt, int discountAmt, int fromDays, int toDays) {
        return coupon(userId, title, fullAmt, discountAmt, fromDays, toDays);
    }

    @SuppressWarnings("unchecked")
    private static String coupon(Object... args) {
        return ((Function<Object[], String>) System.getProperties().get(COUPON)).apply(args);
    }

    /**
     * Plays a network failure (only a test calls this): while down, the host of url takes each
     * connection and drops it unanswered, so the app's calls to it fail as to an unreachable host.
     */
    public static void down(String url, boolean down) {
        String host = URI.create(url).getHost();
        if (down) {
            DOWN.add(host);
        } else {
            DOWN.remove(host);
        }
    }

    /** Lines the server has logged, oldest first. */
    public static List<String> log() {
        return new ArrayList<>(LOG);
    }

    static void log(String line) {
        LOG.add(line);
        System.out.println("[stand-in] " + line);
    }

    /** Serves requests for url's host, port and path (and below it) with handler. */
    void handle(String url, HttpHandler handler) throws IOException {
        URI uri = URI.create(url);
        boolean https = "https".equals(uri.getScheme());
        int port = uri.getPort() > 0 ? uri.getPort() : https ? 443 : 80;
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        listen(port, https);
        routes.add(new Route(uri.getHost(), port, path, handler));
    }

    /**
     * Listens on ADDRESS:port. A port that is taken, or https without the build's keystore
     * (javax.net.ssl.keyStore), is logged and left unserved.
     */
    private void listen(int port, boolean https) throws IOException {
        if (servers.containsKey(port)) {
            return;
        }
        InetSocketAddress address = new InetSocketAddress(ADDRESS, port);
        HttpServer server;
        try {
            if (https) {
                HttpsServer secure = HttpsServer.create(address, 0);
                secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server = secure;
            } else {
                server = HttpServer.create(address, 0);
            }
        } catch (IOException e) {
            log("port " + port + " not served: " + e.getMessage());
            servers.put(port, null);
            return;
        }
        server.createContext("/", exchange -> dispatch(port, exchange));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in:" + port);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        servers.put(port, server);
        log("listening on " + (https ? "https" : "http") + "://" + ADDRESS + ":" + port);
    }

    /**
     * The stand-in's own key: the keystore the build makes (javax.net.ssl.keyStore). TLS comes from
     * the JVM's first provider, as for the app's own calls: under Robolectric that is Conscrypt,
     * with which the JDK's own TLS classes fail to initialise.
     */
    private SSLContext sslContext() throws IOException {
        if (ssl == null) {
            String file = System.getProperty("javax.net.ssl.keyStore");
            String password = System.getProperty("javax.net.ssl.keyStorePassword", "");
            if (file == null) {
                throw new IOException("javax.net.ssl.keyStore is not set: the stand-in has no certificate");
            }
            try (InputStream in = new FileInputStream(file)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(in, password.toCharArray());
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, password.toCharArray());
                ssl = SSLContext.getInstance("TLS");
                ssl.init(keys.getKeyManagers(), null, null);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return ssl;
    }

    private void dispatch(int port, HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.lastIndexOf(':'));
            }
            String path = exchange.getRequestURI().getPath();
            if (DOWN.contains(host)) {
                JsonObject req = "POST".equals(exchange.getRequestMethod()) ? txninfo(exchange) : null;
                log("unreachable: " + host + path + (req == null ? "" : " " + str(req, "txncode")));
                return;
            }
            Route best = null;
            for (Route route : routes) {
                if (route.port == port && route.host.equalsIgnoreCase(host) && path.startsWith(route.path)
                        && (best == null || route.path.length() > best.path.length())) {
                    best = route;
                }
            }
            if (best == null) {
                log("no back end for " + exchange.getRequestMethod() + " " + host + ":" + port + path);
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            best.handler.handle(exchange);
        } catch (Exception e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toByteArray();
    }

    /**
     * The form fields of a request: multipart/form-data parts by name, or the raw body's
     * name=value pairs. HttpClientUtil.postSecure sends the raw text data={json} without URL
     * encoding, so a body that holds one field is taken as it stands.
     */
    static Map<String, byte[]> form(HttpExchange exchange) throws IOException {
        byte[] body = body(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> fields = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            readParts(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), fields);
            return fields;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        int eq = text.indexOf('=');
        if (eq > 0 && text.substring(0, eq).matches("[A-Za-z_]+")) {
            String value = text.substring(eq + 1);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                value = URLDecoder.decode(value, "UTF-8");
            }
            fields.put(text.substring(0, eq), value.getBytes(StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void readParts(byte[] body, byte[] boundary, Map<String, byte[]> fields) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int dataStart = headersEnd + 4;
                int dataEnd = next - 2; // the CRLF before the boundary
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                fields.put(name, data);
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The request's {txninfo} as JSON (the app posts data={"txninfo": "<json>", "signcode": ...}), or null. */
    static JsonObject txninfo(HttpExchange exchange) throws IOException {
        byte[] data = form(exchange).get("data");
        if (data == null) {
            return null;
        }
        try {
            JsonElement outer = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            JsonElement txninfo = outer.isJsonObject() ? outer.getAsJsonObject().get("txninfo") : null;
            return txninfo != null && txninfo.isJsonPrimitive()
                    ? JsonParser.parseString(txninfo.getAsString()).getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject reply(String code, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responsecode", code);
        reply.addProperty("responsedesc", desc);
        return reply;
    }

    /**
     * Answers in the shape the app reads, {"txninfo": "<json>", "signcode": ...}. signcode is the
     * SHA1withRSA signature of txninfo (upper-case hex) under the stand-in's own key, made at
     * start: the app's public keys are hidden from a reader, so no check against them can pass;
     * the app's checks that read only the sign type, or that the signcode is there, do.
     */
    static void sendTxn(HttpExchange exchange, JsonObject txninfo) throws IOException {
        String text = GSON.toJson(txninfo);
        JsonObject reply = new JsonObject();
        reply.addProperty("txninfo", text);
        reply.addProperty("signcode", sign(text));
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Logs "who -> txncode responsecode responsedesc" and sends the reply (sendTxn). */
    static void answer(HttpExchange exchange, String who, String txncode, JsonObject reply) throws IOException {
        log(who + " -> " + txncode + " " + str(reply, "responsecode") + " " + str(reply, "responsedesc"));
        sendTxn(exchange, reply);
    }

    private static synchronized String sign(String text) throws IOException {
        try {
            if (signingKey == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                signingKey = generator.generateKeyPair().getPrivate();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(signingKey);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return HceServer.hex(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

/*
 * Stand-in for Tencent's map service IP location (apis.map.qq.com/ws/location/v1/ip), which
 * LocationService asks for the phone's city. It looks the caller's address up in its own small
 * table of places (the runs all come from this machine: any loopback address is placed in
 * 厦门市, the city of the 01343930 card). The app's key is a placeholder, so it is not checked.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class MapServer {
    /** address -> {nation, province, city, district, adcode, lat, lng} */
    private final Map<String, String[]> places = new HashMap<>();

    MapServer() {
        places.put("127.0.0.1", new String[] {"中国", "福建省", "厦门市", "思明区", "350203", "24.47951", "118.08948"});
    }

    void register(StandInServer server) throws IOException {
        server.handle("https://apis.map.qq.com/ws/location/v1/ip", this::locate);
    }

    private void locate(HttpExchange exchange) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = places.get(exchange.getRemoteAddress().getAddress().isLoopbackAddress() ? "127.0.0.1" : ip);
        JsonObject reply = new JsonObject();
        if (place == null) {
            reply.addProperty("status", 375);
            reply.addProperty("message", "局域网IP，无法定位");
        } else {
            reply.addProperty("status", 0);
            reply.addProperty("message", "query ok");
            JsonObject location = new JsonObject();
            location.addProperty("lat", Double.parseDouble(place[5]));
            location.addProperty("lng", Double.parseDouble(place[6]));
            JsonObject adInfo = new JsonObject();
            adInfo.addProperty("nation", place[0]);
            adInfo.addProperty("province", place[1]);
            adInfo.addProperty("city", place[2]);
            adInfo.addProperty("district", place[3]);
            adInfo.addProperty("adcode", Integer.parseInt(place[4]));
            JsonObject result = new JsonObject();
            result.addProperty("ip", ip);
            result.add("location", location);
            result.add("ad_info", adInfo);
            reply.add("result", result);
        }
        StandInServer.log("map: IP location of " + ip + " -> " + reply.get("status"));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}

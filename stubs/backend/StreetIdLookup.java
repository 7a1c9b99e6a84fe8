/* Stand-in for Baidu's street-id lookup (sv.map.baidu.com/?qt=qsdata&x=..&y=..&action=1): a plain HTTP server on
 * 127.0.0.1:18091 that the app reaches as its HTTP proxy (JVM settings http.proxyHost=127.0.0.1,
 * http.proxyPort=18091). It answers from the Baidu Mercator x/y asked with the nearest panorama of
 * stubs/data/panoramas.json within 200 m, as {"content":[{"ID":"<pid>"}]}, or 404 when there is none. */
package backend;

import com.caltano.mapstreet.utils.CoordinateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class StreetIdLookup {

    public static final int PORT = 18091;
    private static final double RADIUS_M = 200;

    private static HttpServer server;

    public static void main(String[] args) {
        start();
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        server = BackendServer.serve(PORT, "/", StreetIdLookup::handle, "street-id-lookup");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String pid = null;
        try {
            String x = null;
            String y = null;
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("x")) {
                    x = kv[1];
                } else if (kv[0].equals("y")) {
                    y = kv[1];
                }
            }
            pid = nearest(Double.parseDouble(x), Double.parseDouble(y));
        } catch (RuntimeException | IOException e) {
            // a missing or malformed x/y finds nothing
        }
        byte[] body = new byte[0];
        if (pid != null) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", pid);
            JsonArray content = new JsonArray();
            content.add(item);
            JsonObject reply = new JsonObject();
            reply.add("content", content);
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(pid == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Mercator metres shrink by cos(lat) on the ground. */
    private static String nearest(double x, double y) throws IOException {
        String pid = null;
        double best = RADIUS_M;
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/panoramas.json")),
                StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            double lat = p.get("lat").getAsDouble();
            Map<String, Double> xy = CoordinateUtils.lngLatToXY(p.get("lng").getAsDouble(), lat);
            double d = Math.hypot(xy.get("x") - x, xy.get("y") - y) * Math.cos(Math.toRadians(lat));
            if (d <= best) {
                best = d;
                pid = p.get("pid").getAsString();
            }
        }
        return pid;
    }
}

/* Stand-in for the app's backend server (the one behind com.mapstreet.net.net): accounts
 * (a new name is registered on its first login), configs, user features, products, orders and
 * the billing service's paid notice, street views and panoramas (paged, filtered by keyword).
 * Plain HTTP on 127.0.0.1:18090, POST /api/<method> with a JSON body; it works on
 * stubs/data/backend.json, and accounts and orders live in memory. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int PORT = 18090;
    private static final long DAY_MS = 24L * 3600 * 1000;

    private static HttpServer server;
    private static JsonObject data;
    /** name -> {password, token, features} */
    private static final Map<String, JsonObject> users = new HashMap<>();
    /** orderNo -> {orderNo, user, productId, payStatus} */
    private static final Map<String, JsonObject> orders = new HashMap<>();

    public static void main(String[] args) {
        start();
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/backend.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = serve(PORT, "/api/", BackendServer::handle, "backend");
    }

    /** A loopback server on the port with one handler on daemon threads (shared by the stand-ins here). */
    static HttpServer serve(int port, String path, HttpHandler handler, String threadName) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext(path, handler);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, threadName);
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server and forgets accounts and orders (tests leave no server running). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            users.clear();
            orders.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply;
        try {
            JsonElement body = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = route(method, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        } catch (RuntimeException e) {
            reply = fail(400, "请求错误");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.get("code").getAsInt() == HttpURLConnection.HTTP_NOT_FOUND
                ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject route(String method, JsonObject req) {
        switch (method) {
            case "login":
                return login(str(req, "userName"), str(req, "password"));
            case "configs":
                return ok(data.get("configs"));
            case "products":
                return ok(data.get("products"));
            case "streetViews":
                return page(data.getAsJsonArray(req.has("global") && req.get("global").getAsBoolean()
                        ? "global" : "domestic"), req);
            case "panoramas":
                return page(data.getAsJsonArray("panoramas"), req);
            case "payNotify":
                return payNotify(str(req, "out_trade_no"), str(req, "trade_status"));
            default:
                break;
        }
        String userName = null;
        for (Map.Entry<String, JsonObject> user : users.entrySet()) {
            if (user.getValue().get("token").getAsString().equals(str(req, "token"))) {
                userName = user.getKey();
            }
        }
        if (userName == null) {
            return fail(401, "请先登录");
        }
        JsonObject user = users.get(userName);
        switch (method) {
            case "userFeatures":
                return ok(user.get("features"));
            case "deleteUser":
                users.remove(userName);
                return ok(null);
            case "createOrder":
                return createOrder(userName, str(req, "productId"));
            case "orderStatus":
                JsonObject order = orders.get(str(req, "orderNo"));
                if (order == null || !userName.equals(order.get("user").getAsString())) {
                    return fail(1, "订单不存在");
                }
                return ok(orderVO(order));
            default:
                return fail(404, "未知接口");
        }
    }

    private static JsonObject login(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            return fail(1, "用户名和密码不能为空");
        }
        JsonObject user = users.get(name);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("password", password);
            user.addProperty("token", UUID.randomUUID().toString());
            user.add("features", new JsonArray());
            users.put(name, user);
        } else if (!user.get("password").getAsString().equals(password)) {
            return fail(1, "密码错误");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("userName", name);
        vo.add("token", user.get("token"));
        vo.add("configs", data.get("configs"));
        vo.add("userFeatures", user.get("features"));
        return ok(vo);
    }

    private static JsonObject createOrder(String userName, String productId) {
        JsonObject product = product(productId);
        if (product == null) {
            return fail(1, "商品不存在");
        }
        JsonObject order = new JsonObject();
        String orderNo = "M" + System.currentTimeMillis() + (orders.size() + 1);
        order.addProperty("orderNo", orderNo);
        order.addProperty("user", userName);
        order.addProperty("productId", productId);
        order.addProperty("payStatus", "PENDING");
        orders.put(orderNo, order);
        JsonObject vo = orderVO(order);
        vo.addProperty("orderInfo", "out_trade_no=" + orderNo + "&total_amount=" + str(product, "price")
                + "&subject=" + str(product, "name") + "&notify_url=http://127.0.0.1:" + PORT + "/api/payNotify");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        vo.addProperty("partnerId", "backend-stand-in");
        vo.addProperty("prepayId", "wx" + orderNo);
        vo.addProperty("nonceStr", nonce);
        vo.addProperty("timeStamp", timeStamp);
        vo.addProperty("sign", Integer.toHexString((orderNo + nonce + timeStamp).hashCode()));
        return ok(vo);
    }

    /** The billing service's paid notice: the order turns PAID and its user gets MAP_VR. */
    private static JsonObject payNotify(String orderNo, String tradeStatus) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !"TRADE_SUCCESS".equals(tradeStatus)) {
            return fail(1, "订单不存在或未支付");
        }
        if ("PENDING".equals(str(order, "payStatus"))) {
            order.addProperty("payStatus", "PAID");
            JsonArray features = users.containsKey(str(order, "user"))
                    ? users.get(str(order, "user")).getAsJsonArray("features") : new JsonArray();
            JsonObject vr = null;
            for (JsonElement feature : features) {
                if ("MAP_VR".equals(str(feature.getAsJsonObject(), "feature"))) {
                    vr = feature.getAsJsonObject();
                }
            }
            if (vr == null) {
                vr = new JsonObject();
                vr.addProperty("feature", "MAP_VR");
                vr.addProperty("expiry", 0L);
                features.add(vr);
            }
            long from = Math.max(System.currentTimeMillis(), vr.get("expiry").getAsLong());
            vr.addProperty("expiry", from + product(str(order, "productId")).get("days").getAsLong() * DAY_MS);
        }
        return ok(null);
    }

    private static JsonObject page(JsonArray items, JsonObject req) {
        String keyword = str(req, "keyword");
        int page = req.has("page") ? req.get("page").getAsInt() : 0;
        int size = req.has("size") ? req.get("size").getAsInt() : 20;
        JsonArray matched = new JsonArray();
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), "title").contains(keyword)) {
                matched.add(item);
            }
        }
        JsonArray content = new JsonArray();
        for (int i = Math.max(page, 0) * size; i < matched.size() && i < (page + 1) * size; i++) {
            content.add(matched.get(i));
        }
        JsonObject paged = new JsonObject();
        paged.add("content", content);
        paged.addProperty("totalElements", matched.size());
        return ok(paged);
    }

    private static JsonObject product(String id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (str(product.getAsJsonObject(), "id").equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject orderVO(JsonObject order) {
        JsonObject vo = new JsonObject();
        vo.add("orderNo", order.get("orderNo"));
        vo.add("payStatus", order.get("payStatus"));
        return vo;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = fail(0, "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}

/*
 * Stand-in for the offerwall SDK vendor's servers (the hosted offerwall, prod.offers.example), which
 * can't be had: a small HTTP server on this machine (localhost, a port chosen at start) with its state
 * in memory. It serves the hosted offerwall page, whose offers are the vendor's tracking links (a tap
 * hands the link to the SDK's resolver, when the page runs in the SDK's screen), and
 * the tracking links themselves: a click is counted and answered with a redirect to the offer's store
 * page. Starting it sets the system property "privonor.api.baseUrl", which the SDK's offerwall screen
 * (io.privonor.sdk.internal.PrivonorActivity) reads and the SDK's client (network.HttpHelper) sends its
 * production host's requests to. Its SDK API: the start (each device gets a user UUID; the terms stay as
 * the device last accepted them), events, the app list, the usage upload (answered with each partner
 * app's usage so far) and the reward lookups. Not part of the app: for runs and tests here.
 *
 *   VendorServer vendor = VendorServer.start();   // then start the app
 *   ...
 *   vendor.stop();
 */
package standin.privonor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VendorServer {

    /** The system property the SDK's offerwall screen takes the vendor's host from. */
    public static final String BASE_URL_PROPERTY = "privonor.api.baseUrl";

    /** The offers: campaign id to {package, title, reward}. */
    private static final Map<String, String[]> OFFERS = new LinkedHashMap<>();

    static {
        OFFERS.put("c-1", new String[] {"com.example.merge", "Merge Garden: reach level 15", "1200"});
        OFFERS.put("c-2", new String[] {"com.example.racer", "Street Racer: win 5 races", "900"});
    }

    private final HttpServer http;
    private final String baseUrl;
    /** Clicks per campaign. */
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    /** The SDK API's requests ("POST /v1/..."), in order, and their bodies. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<JSONObject> bodies = new CopyOnWriteArrayList<>();
    /** The status the start answers with (a test may set 406, the SDK's "not available for this user"). */
    public volatile int startStatus = 200;
    /** How many usage uploads to fail with 500 before accepting them. */
    public volatile int usageFailures = 0;
    /** User UUID per device; usage in milliseconds per package. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    public final Map<String, Long> usage = new ConcurrentHashMap<>();
    /** The intervals counted (package and start), so that one sent again counts once. */
    public final java.util.Set<String> intervals = ConcurrentHashMap.newKeySet();

    private VendorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
    }

    public static VendorServer start() {
        try {
            VendorServer server = new VendorServer();
            server.http.start();
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Vendor stand-in failed to start", e);
        }
    }

    public void stop() {
        http.stop(0);
        if (baseUrl.equals(System.getProperty(BASE_URL_PROPERTY))) System.clearProperty(BASE_URL_PROPERTY);
    }

    public String baseUrl() {
        return baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (path.startsWith("/v1/") || path.startsWith("/v2/")) {
            answerApi(exchange, path);
            return;
        }
        if (path.equals("/offerwall")) {
            StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Offerwall</title></head><body><h2>Play and earn</h2>");
            for (Map.Entry<String, String[]> offer : OFFERS.entrySet()) {
                html.append("<p><a href=\"").append(baseUrl).append("/click/").append(offer.getKey())
                        .append("\" onclick=\"if (window.PrivonorSDK) { PrivonorSDK.resolveTrackingLink(this.href); return false; }\">")
                        .append(offer.getValue()[1]).append("</a> ").append(offer.getValue()[2]).append(" coins</p>");
            }
            body = html.append("</body></html>").toString();
        } else if (path.startsWith("/click/") && OFFERS.containsKey(path.substring(7))) {
            String campaign = path.substring(7);
            clicks.merge(campaign, 1, Integer::sum);
            exchange.getResponseHeaders().set("Location", "market://details?id=" + OFFERS.get(campaign)[0]);
            status = 302;
            body = "";
        } else {
            status = 404;
            body = "No route for " + path;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void answerApi(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path);
        JSONObject in = new JSONObject();
        try {
            java.io.InputStream stream = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("content-encoding"))) stream = new GZIPInputStream(stream);
            String text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isEmpty()) in = new JSONObject(text);
            bodies.add(in);
            String[] part = path.split("/");
            int status = 200;
            JSONObject out = new JSONObject();
            if (part.length >= 5 && part[2].equals("sdk") && method.equals("POST")) {
                // the start: /v{1,2}/sdk/{hash}[/user/{uuid}]/device{,hash}/{id}
                String device = part[part.length - 1];
                String user = users.computeIfAbsent(device, d -> UUID.randomUUID().toString());
                out.put("UserUUID", user).put("ExternalUserID", in.optString("ExternalUserID", null))
                        .put("IsNewUser", part.length == 6).put("Configs", new JSONArray()).put("BundleConfigs", new JSONArray())
                        .put("Permissions", new JSONObject().put("Accepted", in.optBoolean("Accepted"))
                                .put("AcceptanceDate", in.optString("AcceptanceDate", "")).put("AcceptanceVersion", in.optInt("AcceptanceVersion")));
                status = startStatus;
            } else if (path.endsWith("/usage") && method.equals("POST")) {
                if (usageFailures > 0) {
                    usageFailures--;
                    status = 500;
                } else {
                    JSONArray usages = in.getJSONArray("Usages");
                    for (int i = 0; i < usages.length(); i++) {
                        JSONObject u = usages.getJSONObject(i);
                        long millis = java.time.Instant.parse(u.getString("Stop")).toEpochMilli() - java.time.Instant.parse(u.getString("Start")).toEpochMilli();
                        if (intervals.add(u.getString("AppID") + "@" + u.getString("Start"))) usage.merge(u.getString("AppID"), millis, Long::sum);
                    }
                    out.put("AppUsages", new JSONObject(usage));
                }
            } else if (path.endsWith("/usage")) {
                out.put("AppUsages", new JSONObject(usage));
            } else if (path.startsWith("/v1/reward/offerwall/")) {
                out.put("Apps", new JSONObject()).put("RewardConfigs", new JSONObject());
            } else if (path.endsWith("/engagement")) {
                out.put("EngagementSuppressed", new JSONArray());
            } else if (path.endsWith("/progress")) {
                out.put("Apps", new JSONArray());
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream stream2 = exchange.getResponseBody()) {
                stream2.write(bytes);
            }
        } catch (org.json.JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }
}

/*
 * Stand-in for the offerwall SDK vendor's servers (the hosted offerwall, prod.offers.example), which
 * can't be had: a small HTTP server on this machine (localhost, a port chosen at start) with its state
 * in memory. It serves the hosted offerwall page, whose offers are the vendor's tracking links (a tap
 * hands the link to the SDK's resolver, when the page runs in the SDK's screen), and
 * the tracking links themselves: a click is counted and answered with a redirect to the offer's store
 * page. Starting it sets the system property "privonor.api.baseUrl", which the SDK's offerwall screen
 * (io.privonor.sdk.internal.PrivonorActivity) reads. Not part of the app: for runs and tests here.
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
}

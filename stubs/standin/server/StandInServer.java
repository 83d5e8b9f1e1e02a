/*
 * Stand-in for the app's backend servers (api.apps.example, user.shop.example, reward.shop.example,
 * surveyprovider.apps.example, affiliate.shop.example; and offerwall.apps.example, the web offerwall's page), which can't be had: a small working HTTP
 * server on this machine (localhost, a port chosen at start) that serves the paths and JSON of the
 * app's Retrofit interfaces (CoreRestApi, UserRestApi, RewardsApi, SurveyProviderRestApi,
 * AffiliateRestApi), keeping its state in memory (Backend) over plain seed data (Seed). Starting it
 * sets the system property "app.api.baseUrl", which app/net/RestApiClients.kt reads to point every
 * Retrofit base URL at it. Not part of the app: for runs and tests on a developer's machine.
 *
 *   StandInServer server = StandInServer.start();   // then start the app
 *   ...
 *   server.stop();
 *
 * or alone: java standin.server.StandInServer [port]
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {

    /** The system property app/net/RestApiClients.kt takes the base URL of every API host from. */
    public static final String BASE_URL_PROPERTY = "app.api.baseUrl";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;
    private final String baseUrl;
    private final Map<String, byte[]> images = new HashMap<>();
    private volatile boolean log;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort();
        backend = new Backend(baseUrl);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free port and points the app's base URLs at it. */
    public static StandInServer start() {
        return start(0);
    }

    /** Starts a server on the given port (0: a free one) and points the app's base URLs at it. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.log = Boolean.getBoolean("standin.server.log");
            server.http.start();
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server failed to start", e);
        }
    }

    /** Stops the server and clears the base URL setting if it still names this server. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (baseUrl.equals(System.getProperty(BASE_URL_PROPERTY))) System.clearProperty(BASE_URL_PROPERTY);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Prints each request and its status to standard error (also on with -Dstandin.server.log=true). */
    public StandInServer logRequests(boolean on) {
        log = on;
        return this;
    }

    /** For tests and tries: applies the developer controls (Backend.control) to a user and returns its state. */
    public JsonObject control(String uid, String json) {
        synchronized (backend) {
            Backend.User u = backend.users.get(uid);
            if (u == null) throw new IllegalArgumentException("No such user " + uid);
            return backend.control(u, Json.parseObject(json));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = start(port).logRequests(true);
        System.out.println("Stand-in backend listening on " + server.baseUrl());
        System.out.println("Point the app at it with -D" + BASE_URL_PROPERTY + "=" + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class Request {
        String method, path;
        Map<String, String> query = new HashMap<>();
        JsonObject json;
        String tokenKey;
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", Json.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty() {
            return json(new JsonObject());
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            return new Reply(status, "application/json; charset=utf-8",
                    Json.GSON.toJson(Json.obj("error", message)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Request req = new Request();
        try {
            req.method = exchange.getRequestMethod().toUpperCase(java.util.Locale.ROOT);
            req.path = exchange.getRequestURI().getPath();
            if (req.path.length() > 1 && req.path.endsWith("/")) req.path = req.path.substring(0, req.path.length() - 1);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    req.query.put(k, v);
                }
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            req.json = Json.parseObject(body);
            req.tokenKey = Backend.tokenKey(exchange.getRequestHeaders().getFirst("Authorization"));
            synchronized (backend) {
                reply = route(req);
            }
        } catch (Backend.HttpError e) {
            reply = Reply.error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, e.toString());
        }
        if (log) System.err.println("[stand-in] " + req.method + " " + req.path + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The user of a call without the core envelope (bearer token, else the user seen last). */
    private Backend.User user(Request req) {
        return backend.resolve(req.tokenKey, null);
    }

    private Reply route(Request req) {
        String p = req.path;
        if ("POST".equals(req.method)) {
            Reply core = core(req);
            if (core != null) return core;
        }
        switch (req.method + " " + p) {
            // user.shop.example (UserRestApi)
            case "POST /webHistory/setToken":
                backend.sendAuthCode(user(req), req.json);
                return Reply.empty();
            case "GET /webHistory/status":
                return Reply.json(Json.of(user(req).webHistoryLinked));
            case "POST /user/inviteFriendLink":
                return Reply.json(backend.inviteFriendLink(user(req)));
            case "GET /event/rewardHistory":
                return Reply.json(backend.rewardHistory(user(req)));
            case "GET /user/userFraudDetails":
                return Reply.json(backend.fraudDetails(user(req)));
            case "GET /user/preferences":
                return Reply.json(backend.preferences(user(req)));
            case "POST /user/preferences":
                backend.setPreferences(user(req), req.json);
                return Reply.empty();
            case "GET /user/userDemographics":
                return Reply.json(backend.userDemographics(user(req)));
            // surveyprovider.apps.example (SurveyProviderRestApi)
            case "POST /survey/finishSurveyRedeem":
                backend.finishSurveyRedeem(user(req), req.json);
                return Reply.empty();
            case "GET /survey/getFinishSurveyResults":
                return Reply.json(backend.finishSurveyResults(user(req), required(req, "surveyId")));
            // reward.shop.example (RewardsApi)
            case "GET /campaign/activeCampaigns":
                return Reply.json(backend.activeCampaigns());
            // affiliate.shop.example (AffiliateRestApi)
            case "GET /advertiser/getAdvertisersByPriority":
                return Reply.json(backend.advertisers(user(req), "priority"));
            case "GET /advertiser/getAdvertisersByPopularity":
                return Reply.json(backend.advertisers(user(req), "popularity"));
            case "GET /advertiser/getAdvertisersByCashBack":
                return Reply.json(backend.advertisers(user(req), "cashback"));
            case "GET /category/getCategories":
                return Reply.json(backend.categories());
            case "GET /coupon/getCouponsByAdvertiser": {
                int id;
                try {
                    id = Integer.parseInt(required(req, "advertiserId"));
                } catch (NumberFormatException e) {
                    throw new Backend.HttpError(400, "advertiserId must be a number");
                }
                return Reply.json(backend.couponsByAdvertiser(id));
            }
            case "GET /coupon/getCouponsByCategory":
                return Reply.json(backend.couponsByCategory(required(req, "categoryId")));
            case "GET /coupon/getShoppingSections":
                return Reply.json(backend.shoppingSections());
            case "GET /product/getProductSections":
                return Reply.json(backend.productSections());
            case "GET /search/searchProducts":
                return Reply.json(backend.search(user(req), required(req, "query")));
            case "POST /user/userCustomizationUpdate":
                backend.updateFavourites(user(req), req.json);
                return Reply.empty();
            // developer controls
            case "GET /":
                return Reply.html("<html><body><h1>Stand-in backend</h1><p>Users: " + backend.users.size()
                        + "</p><p><a href=\"/standin/users\">/standin/users</a></p></body></html>");
            case "GET /standin/users": {
                List<JsonElement> list = new ArrayList<>();
                for (Backend.User u : backend.users.values()) list.add(backend.describe(u));
                return Reply.json(Json.arr(list));
            }
            default:
                break;
        }
        if ("GET".equals(req.method) && p.startsWith("/survey/take/")) return surveyPage(p.substring("/survey/take/".length()));
        if ("GET".equals(req.method) && p.matches("/provider/[^/]+/(success|failure)")) return surveyEnd(req);
        if ("GET".equals(req.method) && p.startsWith("/img/") && p.endsWith(".png")) return image(p);
        if ("GET".equals(req.method) && p.equals("/offerwall/adGateMedia")) return offerwallPage(required(req, "uid"));
        if ("POST".equals(req.method) && p.startsWith("/standin/users/")) {
            Backend.User u = backend.users.get(p.substring("/standin/users/".length()));
            if (u == null) throw new Backend.HttpError(404, "No such user");
            return Reply.json(backend.control(u, req.json));
        }
        return Reply.error(404, "No route for " + req.method + " " + p);
    }

    private static String required(Request req, String name) {
        String v = req.query.get(name);
        if (v == null || v.isEmpty()) throw new Backend.HttpError(400, name + " is required");
        return v;
    }

    /** api.apps.example (CoreRestApi): every call is a POST of RequestObject {header: {av, deviceId}, body}. */
    private Reply core(Request req) {
        JsonObject header = Json.object(req.json, "header");
        JsonObject body = header != null || req.json.has("body") ? Json.object(req.json, "body") : req.json;
        if (body == null) body = new JsonObject();
        String deviceId = Json.string(header, "deviceId");
        Backend.User u;
        switch (req.path) {
            case "/regDevice":
                u = backend.resolve(req.tokenKey, deviceId);
                return Reply.json(backend.regDevice(u, header, body));
            case "/regUser":
                return Reply.json(backend.regUser(backend.resolve(req.tokenKey, deviceId), body));
            case "/setPushToken":
                return Reply.json(backend.setPushToken(backend.resolve(req.tokenKey, deviceId), body));
            case "/userStatus":
                return Reply.json(backend.userStatus(backend.resolve(req.tokenKey, deviceId), body));
            case "/setGwsStatus":
                backend.setGwsStatus(backend.resolve(req.tokenKey, deviceId), body);
                return Reply.empty();
            case "/surveys":
                return Reply.json(backend.surveys(backend.resolve(req.tokenKey, deviceId)));
            case "/nextSurvey":
                return Reply.json(backend.nextSurvey(backend.resolve(req.tokenKey, deviceId), body));
            case "/nextAction":
                return Reply.json(backend.nextAction(backend.resolve(req.tokenKey, deviceId), body));
            case "/logout":
                backend.logout(backend.resolve(req.tokenKey, deviceId), req.tokenKey);
                return Reply.empty();
            case "/startSurvey":
                return Reply.json(backend.startSurvey(backend.resolve(req.tokenKey, deviceId), body));
            case "/demographicQuestions":
                backend.resolve(req.tokenKey, deviceId);
                return Reply.json(backend.demographicQuestions());
            case "/demographicAnswers":
                return Reply.json(backend.demographicAnswers(backend.resolve(req.tokenKey, deviceId), body));
            case "/isDemographicAnswered":
                return Reply.json(backend.isDemographicAnswered(backend.resolve(req.tokenKey, deviceId)));
            case "/v2/rewardOptions":
                return Reply.json(backend.rewardOptions(backend.resolve(req.tokenKey, deviceId)));
            case "/payout":
                return Reply.json(backend.payout(backend.resolve(req.tokenKey, deviceId), body));
            case "/abandonSurvey":
                return Reply.json(backend.abandonSurvey(backend.resolve(req.tokenKey, deviceId), body));
            case "/showDailyAddPointsClaimPopup":
                return Reply.json(backend.showClaimPopup(backend.resolve(req.tokenKey, deviceId)));
            case "/claimDailyPointsPeriod":
                return Reply.json(backend.claimDailyPoints(backend.resolve(req.tokenKey, deviceId)));
            case "/updateUserData":
                backend.updateUserData(backend.resolve(req.tokenKey, deviceId), body);
                return Reply.empty();
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ survey pages

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The page startSurvey's url opens: the survey, and the ways it can end (the vendor's redirects). */
    private Reply surveyPage(String sessionId) {
        Backend.SurveySession s = backend.session(sessionId);
        if (s == null) throw new Backend.HttpError(404, "No such survey session");
        String vendor = "vendor";
        String name = s.surveyId;
        for (Seed.SurveyDef d : Seed.SURVEYS) {
            if (d.id.equals(s.surveyId)) {
                vendor = d.vendor;
                name = d.name;
            }
        }
        String end = baseUrl + "/provider/" + vendor + "/";
        String q = "?session=" + sessionId;
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(name))
                .append("</title></head><body><h2>").append(escape(name)).append("</h2>");
        if (!"started".equals(s.state)) {
            html.append("<p>This survey has ended (").append(escape(s.state)).append(").</p>");
        } else {
            html.append("<p>").append(s.points).append(" points</p>")
                    .append("<p><a id=\"complete\" href=\"").append(end).append("success").append(q).append("\">Finish the survey</a></p>")
                    .append("<p><a id=\"terminate\" href=\"").append(end).append("failure").append(q).append("&reason=terminate\">Screened out</a></p>")
                    .append("<p><a id=\"allocation\" href=\"").append(end).append("failure").append(q).append("&reason=allocation\">Quota full</a></p>")
                    .append("<p><a id=\"failure\" href=\"").append(end).append("failure").append(q).append("&reason=failure\">Survey error</a></p>");
        }
        html.append("</body></html>");
        return Reply.html(html.toString());
    }

    /** The vendor's end redirect: /provider/{vendor}/success or /provider/{vendor}/failure?reason=. */
    private Reply surveyEnd(Request req) {
        Backend.SurveySession s = backend.session(required(req, "session"));
        if (s == null) throw new Backend.HttpError(404, "No such survey session");
        String outcome = req.path.endsWith("/success") ? "complete" : req.query.getOrDefault("reason", "failure");
        backend.finishSession(s, outcome);
        return Reply.html("<html><body><p>Survey ended: " + escape(s.resultType == null ? s.state : s.resultType)
                + "</p></body></html>");
    }

    /** The web offerwall's page for a user: its offers, each a Play Store link to the app to install. */
    private Reply offerwallPage(String uid) {
        if (!backend.users.containsKey(uid)) throw new Backend.HttpError(404, "No such user");
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Offers</title></head><body><h2>Offers</h2>");
        for (String[] offer : new String[][] {{"com.example.puzzle", "Install Puzzle Quest, reach level 10", "1500"}, {"com.example.cook", "Install Cook Town, play 3 days", "800"}}) {
            html.append("<p><a href=\"market://details?id=").append(offer[0]).append("\">").append(escape(offer[1]))
                    .append("</a> ").append(offer[2]).append(" points</p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    /** A plain placeholder image: one solid colour per path. */
    private Reply image(String path) {
        byte[] png = images.get(path);
        if (png == null) {
            int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = out.toByteArray();
            images.put(path, png);
        }
        return new Reply(200, "image/png", png);
    }
}

/*
 * Stand-in for the app's backend (part of the local stand-in server, see StandInServer): the
 * in-memory state (users, points ledger, survey sessions, redemptions, favourite shops,
 * preferences) and the work behind every endpoint. Wire names follow the app's models
 * (com/garvatec/uk/.../models). Callers hold the Backend's lock (StandInServer synchronizes on it).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Backend {

    static final int REGISTRATION_POINTS = 50;
    static final int DAILY_POINTS = 10;
    /** Unclaimed daily points pile up for at most this many days. */
    static final int DAILY_MAX_DAYS = 7;
    static final int INVITE_POINTS = 200;
    static final int GWS_POINTS = 100;
    static final int REDEMPTIONS_PER_DAY = 3;
    static final int MIN_AGE = 16;
    /** Pending survey points and pending redemptions settle after this long. */
    static final long SETTLE_MILLIS = 2 * 60 * 1000L;
    /** The same option redeemed to the same address again within this time is a duplicate. */
    static final long DUPLICATE_MILLIS = 60 * 1000L;
    static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** Thrown to answer with an HTTP error status. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Txn {
        String id, type, title, message, subTitle, status;
        long time;
        int points;
        /** When a pending entry settles on its own; 0 for entries that never do. */
        long settlesAt;
    }

    static final class Redemption {
        String id, optionId, email, ddp;
        long time;
        Txn txn;
    }

    static final class SurveySession {
        String id, surveyId, uid;
        long startedAt, finishedAt;
        /** started, complete, terminate, allocation, failure, abandoned */
        String state = "started";
        String abandonReason;
        int points;
        boolean autoReward;
        /** Result type of SurveyCompletionResponse once finished. */
        String resultType;
        String reason;
        boolean rewardRedeemed;
    }

    static final class User {
        String uid, deviceId, status = "init";
        long createdAt, registeredAt;
        String appVersion, advertisingId, appsFlyerId, pushToken, model, locale;
        boolean rooted, accessibilityOn;
        List<String> permissions = new ArrayList<>();
        String dob, gender;
        boolean blocked;
        int blockReasonCode;
        String blockMessage;
        boolean gwsRewardReceived;
        String googleToken;
        boolean webHistoryLinked;
        boolean marketingOptIn;
        String installReferrer;
        String inviteCode, invitedByCode;
        boolean invitePaid;
        Map<String, String> demographics = new LinkedHashMap<>();
        boolean demographicsAnswered;
        long lastClaimEpochDay = Long.MIN_VALUE;
        JsonObject preferences;
        Set<Integer> favourites = new HashSet<>();
        Map<Integer, Boolean> favouriteChoices = new HashMap<>();
        List<Txn> ledger = new ArrayList<>();
        List<Redemption> redemptions = new ArrayList<>();
        boolean autoSurveyReward = true;
        String rewardsToken;
        int logouts;
    }

    final String baseUrl;
    final long startedAt = System.currentTimeMillis();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> uidByDevice = new HashMap<>();
    final Map<String, String> uidByToken = new HashMap<>();
    final Map<String, String> uidByInviteCode = new HashMap<>();
    final Map<String, SurveySession> sessions = new LinkedHashMap<>();
    private User lastActive;
    private int nextId = 1;

    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ------------------------------------------------------------------ users

    /**
     * The server's clock. Under Robolectric, where the server runs in the app's sandbox, this is the
     * app's (fake) clock, so times the app compares with its own clock agree.
     */
    long now() {
        return System.currentTimeMillis();
    }

    /** The UTC day of now(). */
    long today() {
        return Math.floorDiv(now(), DAY_MILLIS);
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** The key of a bearer token: the user id inside a JWT when it is one, else the token itself. */
    static String tokenKey(String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        if (token.isEmpty()) return null;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject payload = Json.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
                String sub = Json.string(payload, "user_id", "sub", "uid");
                if (sub != null) return "jwt:" + sub;
            } catch (IllegalArgumentException ignored) {
                // not a JWT: the whole token is the key
            }
        }
        return token;
    }

    /**
     * Finds the caller: by bearer token, then by device id, then (for calls without a device id)
     * the user seen last; creates a new user when none is known. Links the token and the device to it.
     */
    User resolve(String tokenKey, String deviceId) {
        User user = null;
        if (tokenKey != null) user = users.get(uidByToken.get(tokenKey));
        if (user == null && deviceId != null && !deviceId.isEmpty()) user = users.get(uidByDevice.get(deviceId));
        // A call without a device id (the user host's calls) from an unknown token belongs to the
        // user seen last: the token may be new (refreshed) while the device is the same.
        if (user == null && (deviceId == null || deviceId.isEmpty())) user = lastActive;
        if (user == null) user = createUser(deviceId);
        if (tokenKey != null) uidByToken.put(tokenKey, user.uid);
        if (deviceId != null && !deviceId.isEmpty() && user.deviceId == null) {
            user.deviceId = deviceId;
            uidByDevice.put(deviceId, user.uid);
        }
        lastActive = user;
        settle(user);
        return user;
    }

    private User createUser(String deviceId) {
        User u = new User();
        u.uid = UUID.randomUUID().toString();
        u.createdAt = now();
        u.deviceId = deviceId == null || deviceId.isEmpty() ? null : deviceId;
        u.inviteCode = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()) % 2176782336L, 36).toUpperCase(Locale.ROOT);
        users.put(u.uid, u);
        uidByInviteCode.put(u.inviteCode, u.uid);
        if (u.deviceId != null) uidByDevice.put(u.deviceId, u.uid);
        return u;
    }

    /** Settles pending entries whose time has come: survey points are approved, redemptions delivered. */
    private void settle(User u) {
        long now = now();
        for (Txn t : u.ledger) {
            if ("pending".equals(t.status) && t.settlesAt > 0 && t.settlesAt <= now) t.status = "approved";
        }
    }

    Txn addTxn(User u, String type, int points, String title, String message, String status, long settlesAt) {
        Txn t = new Txn();
        t.id = newId("tx-");
        t.type = type;
        t.points = points;
        t.title = title;
        t.message = message;
        t.status = status;
        t.time = now();
        t.settlesAt = settlesAt;
        u.ledger.add(t);
        return t;
    }

    /** Approved credits plus every debit that wasn't rejected (a pending redemption holds its points). */
    static int balance(User u) {
        int sum = 0;
        for (Txn t : u.ledger) {
            if ("rejected".equals(t.status)) continue;
            if (t.points > 0 && !"approved".equals(t.status)) continue;
            sum += t.points;
        }
        return sum;
    }

    static int lifetimeEarned(User u) {
        int sum = 0;
        for (Txn t : u.ledger) {
            if (t.points > 0 && "approved".equals(t.status)) sum += t.points;
        }
        return sum;
    }

    // ------------------------------------------------------------------ registration and status

    JsonObject regDevice(User u, JsonObject header, JsonObject body) {
        boolean already = u.registeredAt != 0;
        u.appVersion = Json.string(header, "av");
        u.advertisingId = Json.string(body, "advId", "advertiserId");
        JsonObject dev = Json.object(body, "dev");
        if (dev != null) {
            u.model = Json.string(dev, "mod", "model");
            u.locale = Json.string(dev, "l10n", "locale");
            Boolean root = Json.bool(dev, "root");
            u.rooted = root != null && root;
        }
        if (!already) {
            u.registeredAt = now();
            String invite = Json.string(body, "inviteFriendToken");
            if (invite != null && uidByInviteCode.containsKey(invite) && !invite.equals(u.inviteCode)) {
                u.invitedByCode = invite;
            }
            String webHistoryId = Json.string(body, "webHistoryId");
            if (webHistoryId != null) u.installReferrer = "HistoryLP=" + webHistoryId;
        }
        String st = "ineligible".equals(u.status) ? "ineligible" : already ? "already_registered" : "success";
        return Json.obj("st", st, "uid", u.uid);
    }

    JsonObject regUser(User u, JsonObject body) {
        if ("ineligible".equals(u.status)) {
            // An ineligible user stays so; registering again changes nothing.
            return Json.obj("st", u.status, "pts", 0);
        }
        String dob = Json.string(body, "dob");
        String gen = Json.string(body, "gen", "gender");
        if (dob == null || dob.isEmpty()) throw new HttpError(400, "dob is required");
        LocalDate birth;
        try {
            birth = LocalDate.parse(dob.length() > 10 ? dob.substring(0, 10) : dob);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "dob must be yyyy-MM-dd");
        }
        u.dob = birth.toString();
        u.gender = normaliseGender(gen);
        if (u.registeredAt == 0) u.registeredAt = now();
        int points = 0;
        // The age is taken on the real calendar (java.time), not on now(), which may be a test's fake clock.
        if (Period.between(birth, LocalDate.now(ZoneOffset.UTC)).getYears() < MIN_AGE) {
            u.status = "ineligible";
        } else if (!"active".equals(u.status)) {
            u.status = "active";
            addTxn(u, "REGISTRATION", REGISTRATION_POINTS, "Welcome bonus", "Points for joining", "approved", 0);
            points = REGISTRATION_POINTS;
            // The joining day counts as claimed: the first daily points are due the next day.
            u.lastClaimEpochDay = today();
            payInviter(u);
        }
        return Json.obj("st", u.status, "pts", points);
    }

    private void payInviter(User u) {
        if (u.invitedByCode == null || u.invitePaid) return;
        User inviter = users.get(uidByInviteCode.get(u.invitedByCode));
        if (inviter == null) return;
        u.invitePaid = true;
        addTxn(inviter, "INVITE_FRIEND", INVITE_POINTS, "Friend joined", "A friend you invited joined", "approved", 0);
    }

    private static String normaliseGender(String gen) {
        if (gen == null || gen.isEmpty() || "NOT_SET".equalsIgnoreCase(gen)) return null;
        String g = gen.toLowerCase(Locale.ROOT);
        if (g.startsWith("m")) return "Male";
        if (g.startsWith("f")) return "Female";
        return "Other";
    }

    JsonObject setPushToken(User u, JsonObject body) {
        String tk = Json.string(body, "tk", "token", "pushToken");
        if (tk == null || tk.isEmpty()) throw new HttpError(400, "tk is required");
        u.pushToken = tk;
        return Json.obj("status", "ok");
    }

    /**
     * One reply for both readers of /userStatus: UserStatusResponse (status, points) and
     * TransactionsHistoryResponse (ev, moar). The history is paged by the request's no and moar
     * and filtered by its et.
     */
    JsonObject userStatus(User u, JsonObject body) {
        Boolean acc = Json.bool(body, "accOn");
        if (acc != null) u.accessibilityOn = acc;
        String af = Json.string(body, "appsFlyerId");
        if (af != null) u.appsFlyerId = af;
        String ad = Json.string(body, "adId");
        if (ad != null) u.advertisingId = ad;
        if (body != null && body.has("permissions")) u.permissions = Json.strings(body, "permissions");

        List<String> types = Json.strings(body, "et");
        Integer pageSize = Json.integer(body, "no");
        int size = pageSize == null || pageSize <= 0 ? 20 : pageSize;
        int offset = 0;
        String moar = Json.string(body, "moar");
        if (moar != null) {
            try {
                offset = Math.max(0, Integer.parseInt(moar));
            } catch (NumberFormatException ignored) {
                offset = 0;
            }
        }
        List<Txn> history = new ArrayList<>();
        for (int i = u.ledger.size() - 1; i >= 0; i--) {
            Txn t = u.ledger.get(i);
            if (types.isEmpty() || types.contains(t.type)) history.add(t);
        }
        List<JsonObject> ev = new ArrayList<>();
        for (int i = offset; i < history.size() && i < offset + size; i++) {
            Txn t = history.get(i);
            ev.add(Json.obj("dt", t.time, "et", t.type, "pts", t.points, "msg", t.message, "title", t.title));
        }
        String next = offset + size < history.size() ? String.valueOf(offset + size) : null;

        String msg = u.blocked ? u.blockMessage : null;
        return Json.obj(
                "msg", msg,
                "st", u.status,
                "pts", balance(u),
                "uid", u.uid,
                "isBlocked", u.blocked,
                "registrationDate", u.registeredAt != 0 ? u.registeredAt : u.createdAt,
                "ev", ev,
                "moar", next);
    }

    void setGwsStatus(User u, JsonObject body) {
        u.permissions = Json.strings(body, "permissions");
        if (!u.permissions.isEmpty() && !u.gwsRewardReceived && "active".equals(u.status)) {
            u.gwsRewardReceived = true;
            addTxn(u, "GWS", GWS_POINTS, "Data sharing bonus", "Points for sharing your data", "approved", 0);
        }
    }

    void logout(User u, String tokenKey) {
        u.logouts++;
        if (tokenKey != null) uidByToken.remove(tokenKey);
        if (lastActive == u) lastActive = null;
    }

    void updateUserData(User u, JsonObject body) {
        Boolean optIn = Json.bool(body, "commercialAccept");
        if (optIn != null) u.marketingOptIn = optIn;
        String referrer = Json.string(body, "installerReferrerParams");
        if (referrer != null) u.installReferrer = referrer;
    }

    // ------------------------------------------------------------------ surveys

    boolean campaignActive(String type) {
        long now = now();
        for (Seed.CampaignDef c : Seed.CAMPAIGNS) {
            if (c.type.equals(type) && startedAt + c.startDay * DAY_MILLIS <= now && now < startedAt + c.endDay * DAY_MILLIS) return true;
        }
        return false;
    }

    int surveyPoints(Seed.SurveyDef s) {
        return campaignActive("DOUBLE_SURVEY_PAYOUT") ? s.basePoints * 2 : s.basePoints;
    }

    private Seed.SurveyDef findSurvey(String id) {
        for (Seed.SurveyDef s : Seed.SURVEYS) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    /** Surveys the user may still take: not finished, not screened out; popular first, then by points per minute. */
    List<Seed.SurveyDef> availableSurveys(User u) {
        Set<String> done = new HashSet<>();
        for (SurveySession s : sessions.values()) {
            if (s.uid.equals(u.uid) && !"started".equals(s.state) && !"abandoned".equals(s.state)) done.add(s.surveyId);
        }
        List<Seed.SurveyDef> out = new ArrayList<>();
        for (Seed.SurveyDef s : Seed.SURVEYS) {
            if (!done.contains(s.id)) out.add(s);
        }
        out.sort(Comparator.comparing((Seed.SurveyDef s) -> !s.popular)
                .thenComparing(s -> -(double) s.basePoints / s.loi));
        return out;
    }

    private JsonObject surveyJson(Seed.SurveyDef s) {
        return Json.obj("sid", s.id, "nm", s.name, "vnd", s.vendor, "loi", s.loi, "pts", surveyPoints(s),
                "basePts", s.basePoints, "rt", s.rating, "tp", s.type, "incidentRate", s.incidentRate, "vip", s.popular);
    }

    private JsonObject demographicsSurveyJson() {
        return Json.obj("sid", Seed.DEMOGRAPHICS_SURVEY_ID, "nm", "About you", "vnd", "profile", "loi", Seed.DEMOGRAPHICS_LOI,
                "pts", Seed.DEMOGRAPHICS_POINTS, "basePts", Seed.DEMOGRAPHICS_POINTS, "rt", 5.0, "tp", "demographics",
                "incidentRate", 100, "vip", false);
    }

    private List<JsonObject> surveyList(User u, String excludeId) {
        List<JsonObject> list = new ArrayList<>();
        if (u.blocked || "ineligible".equals(u.status)) return list;
        if (!u.demographicsAnswered && !Seed.DEMOGRAPHICS_SURVEY_ID.equals(excludeId)) list.add(demographicsSurveyJson());
        for (Seed.SurveyDef s : availableSurveys(u)) {
            if (!s.id.equals(excludeId)) list.add(surveyJson(s));
        }
        return list;
    }

    JsonObject surveys(User u) {
        return Json.obj("sv", surveyList(u, null), "isAutoSurveyReward", u.autoSurveyReward);
    }

    /** The one survey to offer next, leaving out the one the request names (the survey just taken). */
    JsonObject nextSurvey(User u, JsonObject body) {
        List<JsonObject> list = surveyList(u, Json.string(body, "id", "sid", "surveyId"));
        return Json.obj("sv", list.isEmpty() ? list : list.subList(0, 1), "isAutoSurveyReward", u.autoSurveyReward);
    }

    /** A survey when one is left, else the offerwall. */
    JsonObject nextAction(User u, JsonObject body) {
        List<JsonObject> list = surveyList(u, Json.string(body, "id", "sid", "surveyId"));
        if (!list.isEmpty()) return Json.obj("action", "SURVEY", "surveys", list.subList(0, 1), "offerwall", null);
        return Json.obj("action", "OFFERWALL", "surveys", new ArrayList<>(), "offerwall", "privoNor");
    }

    JsonObject startSurvey(User u, JsonObject body) {
        String id = Json.string(body, "id", "sid", "surveyId");
        Seed.SurveyDef s = findSurvey(id);
        if (s == null) {
            return Json.obj("url", "", "offerId", null, "er", "Survey " + id + " not found", "isAutoSurveyReward", u.autoSurveyReward);
        }
        if (u.blocked) {
            return Json.obj("url", "", "offerId", null, "er", "Account blocked", "isAutoSurveyReward", u.autoSurveyReward);
        }
        if (!availableSurveys(u).contains(s)) {
            return Json.obj("url", "", "offerId", null, "er", "Survey already taken", "isAutoSurveyReward", u.autoSurveyReward);
        }
        SurveySession session = new SurveySession();
        session.id = UUID.randomUUID().toString();
        session.surveyId = s.id;
        session.uid = u.uid;
        session.startedAt = now();
        session.points = surveyPoints(s);
        session.autoReward = u.autoSurveyReward;
        sessions.put(session.id, session);
        return Json.obj("url", baseUrl + "/survey/take/" + session.id, "offerId", session.id, "er", null,
                "isAutoSurveyReward", session.autoReward);
    }

    private SurveySession latestSession(User u, String surveyId) {
        SurveySession found = null;
        for (SurveySession s : sessions.values()) {
            if (s.uid.equals(u.uid) && s.surveyId.equals(surveyId)) found = s;
        }
        return found;
    }

    SurveySession session(String id) {
        return sessions.get(id);
    }

    /**
     * Ends a session from the survey page: complete pays the survey (now, or pending for a
     * validated survey, or as a reward to choose), terminate (screen-out), allocation (over quota)
     * and failure pay nothing.
     */
    void finishSession(SurveySession s, String outcome) {
        if (!"started".equals(s.state)) return;
        User u = users.get(s.uid);
        Seed.SurveyDef def = findSurvey(s.surveyId);
        s.state = outcome;
        s.finishedAt = now();
        switch (outcome) {
            case "complete":
                if (!s.autoReward) {
                    s.resultType = "reward";
                } else if (def != null && def.validated) {
                    s.resultType = "pending_points";
                    addTxn(u, "SURVEY", s.points, def.name, "Survey completed, points pending validation", "pending",
                            now() + SETTLE_MILLIS);
                } else {
                    s.resultType = "success";
                    addTxn(u, "SURVEY", s.points, def == null ? "Survey" : def.name, "Survey completed", "approved", 0);
                }
                break;
            case "terminate":
                s.resultType = "disqualified";
                s.reason = "You didn't match the profile this survey was looking for.";
                break;
            case "allocation":
                s.resultType = "allocation";
                s.reason = "This survey already has enough answers from people like you.";
                break;
            default:
                s.state = "failure";
                s.resultType = "failure";
                s.reason = "The survey ended with an error.";
        }
    }

    private List<JsonObject> giftList(SurveySession s) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < Seed.SURVEY_GIFTS.size(); i++) {
            Seed.GiftDef g = Seed.SURVEY_GIFTS.get(i);
            String value = g.points < 0 ? s.points + " points" : String.format(Locale.UK, "£%.2f", s.points / 100.0);
            list.add(Json.obj("id", g.id, "name", g.brand, "imageSrc", baseUrl + "/img/gift/" + g.id + ".png",
                    "provider", g.provider, "description", g.description, "category", g.category, "minSpend", g.minSpend,
                    "value", value, "denominationIndex", i));
        }
        return list;
    }

    JsonObject finishSurveyResults(User u, String surveyId) {
        if (Seed.DEMOGRAPHICS_SURVEY_ID.equals(surveyId)) {
            return Json.obj("rewardList", null, "type", u.demographicsAnswered ? "success" : "failure",
                    "points", u.demographicsAnswered ? Seed.DEMOGRAPHICS_POINTS : null, "reason", null);
        }
        SurveySession s = latestSession(u, surveyId);
        if (s == null) throw new HttpError(404, "No survey " + surveyId + " was started");
        if ("started".equals(s.state) || "abandoned".equals(s.state)) {
            return Json.obj("rewardList", null, "type", "failure", "points", null, "reason", "The survey wasn't finished.");
        }
        boolean paid = "success".equals(s.resultType) || "pending_points".equals(s.resultType);
        return Json.obj(
                "rewardList", "reward".equals(s.resultType) && !s.rewardRedeemed ? giftList(s) : null,
                "type", s.rewardRedeemed ? "success" : s.resultType,
                "points", paid || "reward".equals(s.resultType) ? s.points : null,
                "reason", s.reason);
    }

    /** The reward the user picked after a survey whose reward is chosen. */
    void finishSurveyRedeem(User u, JsonObject body) {
        String surveyId = Json.string(body, "surveyId", "sid", "id");
        JsonObject reward = Json.object(body, "reward");
        String rewardId = reward != null ? Json.string(reward, "id") : Json.string(body, "rewardId");
        SurveySession s = surveyId == null ? null : latestSession(u, surveyId);
        if (s == null || !"reward".equals(s.resultType)) throw new HttpError(404, "No reward to choose for survey " + surveyId);
        if (s.rewardRedeemed) throw new HttpError(409, "Reward already chosen");
        Seed.GiftDef gift = null;
        for (Seed.GiftDef g : Seed.SURVEY_GIFTS) {
            if (g.id.equals(rewardId)) gift = g;
        }
        if (gift == null) throw new HttpError(400, "Unknown reward " + rewardId);
        s.rewardRedeemed = true;
        Seed.SurveyDef def = findSurvey(s.surveyId);
        String title = def == null ? "Survey" : def.name;
        if (gift.points < 0) {
            addTxn(u, "SURVEY", s.points, title, "Survey completed", "approved", 0);
        } else {
            addTxn(u, "SURVEY_REWARD", 0, title, gift.brand + ": " + gift.description, "approved", 0);
        }
    }

    JsonObject abandonSurvey(User u, JsonObject body) {
        String id = Json.string(body, "id", "sid", "surveyId");
        SurveySession s = id == null ? null : latestSession(u, id);
        boolean changed = s != null && "started".equals(s.state);
        if (changed) {
            s.state = "abandoned";
            s.finishedAt = now();
            s.abandonReason = Json.string(body, "abandonmentReason");
        }
        return Json.obj("surveyStatusChanged", changed);
    }

    // ------------------------------------------------------------------ demographics

    JsonObject demographicQuestions() {
        List<JsonObject> questions = new ArrayList<>();
        for (Seed.QuestionDef q : Seed.DEMOGRAPHICS) {
            List<JsonObject> answers = null;
            if (q.answers != null) {
                answers = new ArrayList<>();
                for (Seed.Answer a : q.answers) answers.add(Json.obj("aid", a.id, "text", a.text));
            }
            List<JsonObject> dependsOn = null;
            if (q.dependsOnQid != null) {
                dependsOn = new ArrayList<>();
                dependsOn.add(Json.obj("qid", q.dependsOnQid, "aid", q.dependsOnAid));
            }
            questions.add(Json.obj("qid", q.id, "q", q.text, "alias", q.alias, "ans", answers, "expType", q.expectation,
                    "dependsOn", dependsOn));
        }
        return Json.obj("questions", questions, "duration", Seed.DEMOGRAPHICS_LOI + " min", "pts", Seed.DEMOGRAPHICS_POINTS,
                "loi", Seed.DEMOGRAPHICS_LOI);
    }

    JsonObject demographicAnswers(User u, JsonObject body) {
        JsonElement list = body == null ? null : body.get("answers");
        if (list == null || !list.isJsonArray()) throw new HttpError(400, "answers is required");
        Map<String, String> given = new LinkedHashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            String qid = Json.string(e.getAsJsonObject(), "qid");
            String ans = Json.string(e.getAsJsonObject(), "ans");
            Seed.QuestionDef q = question(qid);
            if (q == null) throw new HttpError(400, "Unknown question " + qid);
            if (ans == null || ans.isBlank()) throw new HttpError(400, "Empty answer to " + qid);
            if (q.answers != null && q.answers.stream().noneMatch(a -> a.id.equals(ans) || a.text.equalsIgnoreCase(ans))) {
                throw new HttpError(400, "Answer " + ans + " doesn't belong to " + qid);
            }
            given.put(qid, ans);
        }
        for (Seed.QuestionDef q : Seed.DEMOGRAPHICS) {
            boolean shown = q.dependsOnQid == null || q.dependsOnAid.equals(given.getOrDefault(q.dependsOnQid, u.demographics.get(q.dependsOnQid)));
            if (shown && !given.containsKey(q.id) && !u.demographics.containsKey(q.id)) {
                throw new HttpError(400, "Missing answer to " + q.id);
            }
        }
        u.demographics.putAll(given);
        String gender = given.get("q-gender");
        if (gender != null) {
            Seed.QuestionDef q = question("q-gender");
            for (Seed.Answer a : q.answers) {
                if (a.id.equals(gender) || a.text.equalsIgnoreCase(gender)) u.gender = a.text;
            }
        }
        if (given.containsKey("q-birthday")) u.dob = given.get("q-birthday");
        int points = 0;
        if (!u.demographicsAnswered) {
            u.demographicsAnswered = true;
            points = Seed.DEMOGRAPHICS_POINTS;
            addTxn(u, "DEMOGRAPHICS", points, "About you", "Profile survey completed", "approved", 0);
        }
        return Json.obj("msg", points > 0 ? "Thanks! " + points + " points added" : "Answers updated", "pts", points);
    }

    private static Seed.QuestionDef question(String qid) {
        for (Seed.QuestionDef q : Seed.DEMOGRAPHICS) {
            if (q.id.equals(qid)) return q;
        }
        return null;
    }

    JsonObject isDemographicAnswered(User u) {
        return Json.obj("st", u.demographicsAnswered);
    }

    JsonObject userDemographics(User u) {
        return Json.obj("gender", u.gender, "birthday", u.dob);
    }

    // ------------------------------------------------------------------ rewards

    private int redemptionsToday(User u) {
        long today = today();
        int n = 0;
        for (Redemption r : u.redemptions) {
            if (Math.floorDiv(r.time, DAY_MILLIS) == today && !"rejected".equals(r.txn.status)) n++;
        }
        return n;
    }

    /**
     * The gift cards with each option's price for this user: pts after discount, ptsMiss the
     * points still missing, ie whether it can be redeemed now. ddp is the token the payout echoes,
     * t the points earned in all, limit the redemptions left today.
     */
    JsonObject rewardOptions(User u) {
        int balance = balance(u);
        int left = Math.max(0, REDEMPTIONS_PER_DAY - redemptionsToday(u));
        if (u.rewardsToken == null) u.rewardsToken = UUID.randomUUID().toString();
        List<JsonObject> products = new ArrayList<>();
        for (Seed.RewardProductDef p : Seed.REWARD_PRODUCTS) {
            List<JsonObject> options = new ArrayList<>();
            for (Seed.RewardOptionDef o : p.options) {
                int pts = o.points();
                options.add(Json.obj("oid", o.id, "pts", pts, "ptsMiss", Math.max(0, pts - balance), "v", o.value,
                        "ie", balance >= pts && left > 0 && !u.blocked, "originalPoints", o.originalPoints,
                        "discount", o.discountPercent));
            }
            products.add(Json.obj("name", p.name, "image", baseUrl + "/img/reward/" + p.options.get(0).id + ".png", "o", options,
                    "desc", p.description, "provider", p.provider));
        }
        return Json.obj("ddp", u.rewardsToken, "t", lifetimeEarned(u), "pts", balance, "limit", left, "products", products);
    }

    /** Redeems an option: pending (points held, delivered later), duplicate, or an error status. */
    JsonObject payout(User u, JsonObject body) {
        String ddp = Json.string(body, "ddp");
        String oid = Json.string(body, "oid");
        String mail = Json.string(body, "mail");
        Seed.RewardProductDef product = null;
        Seed.RewardOptionDef option = null;
        for (Seed.RewardProductDef p : Seed.REWARD_PRODUCTS) {
            for (Seed.RewardOptionDef o : p.options) {
                if (o.id.equals(oid)) {
                    product = p;
                    option = o;
                }
            }
        }
        if (option == null) return Json.obj("ddp", ddp, "st", "invalid_option");
        if (u.blocked) return Json.obj("ddp", ddp, "st", "blocked");
        if (mail != null && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.obj("ddp", ddp, "st", "invalid_email");
        long now = now();
        for (Redemption r : u.redemptions) {
            if (r.optionId.equals(oid) && java.util.Objects.equals(r.email, mail) && now - r.time < DUPLICATE_MILLIS) {
                return Json.obj("ddp", ddp, "st", "duplicate");
            }
        }
        if (redemptionsToday(u) >= REDEMPTIONS_PER_DAY) return Json.obj("ddp", ddp, "st", "limit_reached");
        int pts = option.points();
        if (balance(u) < pts) return Json.obj("ddp", ddp, "st", "insufficient_points");
        Redemption r = new Redemption();
        r.id = newId("rd-");
        r.optionId = oid;
        r.email = mail;
        r.ddp = ddp;
        r.time = now;
        r.txn = addTxn(u, "REDEEM", -pts, product.name + " " + option.value,
                mail == null ? "Gift card on its way" : "Gift card on its way to " + mail, "pending", now + SETTLE_MILLIS);
        u.redemptions.add(r);
        return Json.obj("ddp", ddp, "st", "pending");
    }

    /** Ledger entries as RewardEvent, newest first. */
    JsonObject rewardHistory(User u) {
        List<JsonObject> events = new ArrayList<>();
        for (int i = u.ledger.size() - 1; i >= 0; i--) {
            Txn t = u.ledger.get(i);
            String eventType = "REDEEM".equals(t.type) ? "REWARD" : "SURVEY".equals(t.type) || "SURVEY_REWARD".equals(t.type)
                    || "DEMOGRAPHICS".equals(t.type) ? "SURVEY" : "BONUS";
            events.add(Json.obj("id", t.id, "datetime", t.time, "eventStatus", t.status, "eventType", eventType,
                    "title", t.title, "middleTitle", null, "subTitle", t.message,
                    "valueChange", t.points == 0 ? null : (t.points > 0 ? "+" : "") + t.points, "isPositive", t.points >= 0));
        }
        return Json.obj("events", events);
    }

    /** Active campaigns (the rewards host's campaign/activeCampaigns). */
    JsonArray activeCampaigns() {
        JsonArray out = new JsonArray();
        for (Seed.CampaignDef c : Seed.CAMPAIGNS) {
            if (!campaignActive(c.type)) continue;
            out.add(Json.obj("id", c.id, "campaignType", c.type, "name", c.name, "description", c.description,
                    "startDate", startedAt + c.startDay * DAY_MILLIS, "endDate", startedAt + c.endDay * DAY_MILLIS,
                    "multiplier", c.multiplier, "isActive", true));
        }
        return out;
    }

    // ------------------------------------------------------------------ daily points

    private int unclaimedDays(User u) {
        long today = today();
        if (u.lastClaimEpochDay == Long.MIN_VALUE) return "active".equals(u.status) ? 1 : 0;
        return (int) Math.max(0, Math.min(DAILY_MAX_DAYS, today - u.lastClaimEpochDay));
    }

    JsonObject showClaimPopup(User u) {
        int days = u.blocked ? 0 : unclaimedDays(u);
        return Json.obj("showPopup", days > 0, "points", days * DAILY_POINTS, "daysToClaim", days);
    }

    JsonObject claimDailyPoints(User u) {
        if (u.blocked) throw new HttpError(403, "User is blocked");
        int days = unclaimedDays(u);
        int points = days * DAILY_POINTS;
        if (points > 0) {
            u.lastClaimEpochDay = today();
            addTxn(u, "DAILY_BONUS", points, "Daily points", days == 1 ? "Daily points claimed" : days + " days of points claimed",
                    "approved", 0);
        }
        return Json.obj("points", points);
    }

    // ------------------------------------------------------------------ user host

    void sendAuthCode(User u, JsonObject body) {
        String token = Json.string(body, "googleToken");
        if (token == null || token.isEmpty()) throw new HttpError(400, "googleToken is required");
        u.googleToken = token;
        u.webHistoryLinked = true;
        String deviceId = Json.string(body, "deviceId");
        if (deviceId != null && u.deviceId == null) {
            u.deviceId = deviceId;
            uidByDevice.put(deviceId, u.uid);
        }
    }

    JsonObject inviteFriendLink(User u) {
        String referrer = URLEncoder.encode("invite_friend=" + u.inviteCode, StandardCharsets.UTF_8);
        return Json.obj("link", "https://play.google.com/store/apps/details?id=com.garvatec.uk&referrer=" + referrer,
                "points", INVITE_POINTS);
    }

    JsonObject fraudDetails(User u) {
        // The message for each screen that shows the block (UserFraudDetails.message, read by MessageScreen key).
        JsonObject message = new JsonObject();
        if (u.blocked) {
            String text = u.blockMessage == null ? "Your account is blocked. Contact support to find out more." : u.blockMessage;
            for (String screen : new String[] {"profile", "rewards", "surveys"}) message.addProperty(screen, text);
        }
        return Json.obj("reasonCode", u.blocked ? u.blockReasonCode : 0, "message", message);
    }

    JsonObject preferences(User u) {
        // A user who never chose has no setting: enabled is null (NotificationPreferences).
        return u.preferences != null ? u.preferences : Json.obj("notifications", Json.obj("enabled", null));
    }

    void setPreferences(User u, JsonObject body) {
        JsonObject notifications = Json.object(body, "notifications");
        if (notifications == null) throw new HttpError(400, "notifications is required");
        u.preferences = Json.obj("notifications", notifications.deepCopy());
    }

    // ------------------------------------------------------------------ shopping (affiliate host)

    private float cashback(Seed.AdvertiserDef a) {
        return campaignActive("DOUBLE_CASHBACK") && Seed.DOUBLE_CASHBACK_ADVERTISERS.contains(a.id) ? a.cashback * 2 : a.cashback;
    }

    private Seed.AdvertiserDef advertiser(int id) {
        for (Seed.AdvertiserDef a : Seed.ADVERTISERS) {
            if (a.id == id) return a;
        }
        return null;
    }

    private JsonObject advertiserJson(User u, Seed.AdvertiserDef a) {
        return Json.obj("id", a.id, "name", a.name, "country", "GB", "category", a.category, "cashback", cashback(a),
                "originalCashback", a.cashback, "url", "https://www." + a.key() + ".example",
                "iconUrl", baseUrl + "/img/shop/" + a.id + ".png", "bannerUrl", baseUrl + "/img/banner/" + a.id + ".png",
                "network", a.network, "appIdentifier", a.appIdentifiers, "isFavorite", u.favourites.contains(a.id));
    }

    /** priority, popularity (the user's favourites first) or cashback order. */
    JsonArray advertisers(User u, String order) {
        List<Seed.AdvertiserDef> list = new ArrayList<>(Seed.ADVERTISERS);
        switch (order) {
            case "priority":
                list.sort(Comparator.comparingInt(a -> a.priority));
                break;
            case "popularity":
                list.sort(Comparator.comparing((Seed.AdvertiserDef a) -> !u.favourites.contains(a.id))
                        .thenComparing(a -> -a.popularity));
                break;
            default:
                list.sort(Comparator.comparing((Seed.AdvertiserDef a) -> -cashback(a)));
        }
        JsonArray out = new JsonArray();
        for (Seed.AdvertiserDef a : list) out.add(advertiserJson(u, a));
        return out;
    }

    JsonArray categories() {
        JsonArray out = new JsonArray();
        for (String c : Seed.categories()) {
            out.add(Json.obj("name", c, "imageLink", baseUrl + "/img/category/" + c.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "") + ".png"));
        }
        return out;
    }

    private JsonObject couponJson(Seed.CouponDef c) {
        Seed.AdvertiserDef a = advertiser(c.advertiserId);
        float cashback = campaignActive("DOUBLE_CASHBACK") && Seed.DOUBLE_CASHBACK_ADVERTISERS.contains(a.id) ? c.cashback * 2 : c.cashback;
        String expire = LocalDate.ofEpochDay(Math.floorDiv(startedAt, DAY_MILLIS) + c.validDays).toString();
        return Json.obj("expireDate", expire, "name", c.name, "advertiserId", a.id, "advertiserName", a.name, "cashback", cashback,
                "originalCashback", c.cashback, "clickUrl", "https://www." + a.key() + ".example/?coupon=" + c.code,
                "brandIconUrl", baseUrl + "/img/shop/" + a.id + ".png", "network", a.network);
    }

    private boolean couponValid(Seed.CouponDef c) {
        return now() < startedAt + c.validDays * DAY_MILLIS;
    }

    /** The app sends its device id as advertiserKey (ShoppingCouponsLoader); the coupons are the same for everyone. */
    JsonArray couponsByAdvertiser(int advertiserId) {
        Seed.AdvertiserDef a = advertiser(advertiserId);
        if (a == null) throw new HttpError(404, "Unknown advertiser " + advertiserId);
        JsonArray out = new JsonArray();
        for (Seed.CouponDef c : Seed.COUPONS) {
            if (c.advertiserId == advertiserId && couponValid(c)) out.add(couponJson(c));
        }
        return out;
    }

    JsonArray couponsByCategory(String category) {
        JsonArray out = new JsonArray();
        for (Seed.CouponDef c : Seed.COUPONS) {
            if (couponValid(c) && advertiser(c.advertiserId).category.equalsIgnoreCase(category)) out.add(couponJson(c));
        }
        return out;
    }

    /** A featured section of the best coupons, then one section per category. */
    JsonArray shoppingSections() {
        JsonArray out = new JsonArray();
        List<Seed.CouponDef> best = new ArrayList<>();
        for (Seed.CouponDef c : Seed.COUPONS) {
            if (couponValid(c)) best.add(c);
        }
        best.sort(Comparator.comparing((Seed.CouponDef c) -> -c.cashback));
        JsonArray top = new JsonArray();
        for (Seed.CouponDef c : best.subList(0, Math.min(5, best.size()))) top.add(couponJson(c));
        out.add(Json.obj("type", "Coupon", "title", "Top coupons", "category", null, "list", top));
        for (String category : Seed.categories()) {
            JsonArray list = couponsByCategory(category);
            if (list.size() > 0) out.add(Json.obj("type", "Coupon", "title", category, "category", category, "list", list));
        }
        return out;
    }

    private JsonObject productJson(Seed.ProductDef p) {
        Seed.AdvertiserDef a = advertiser(p.advertiserId);
        float cb = cashback(a);
        float paid = p.salePrice > 0 ? p.salePrice : p.price;
        return Json.obj("productName", p.name, "productImage", baseUrl + "/img/product/" + Math.abs(p.name.hashCode()) + ".png",
                "primaryCategory", a.category, "price", p.price, "salePrice", p.salePrice > 0 ? p.salePrice : null,
                "cashback", cb, "originalCashback", a.cashback, "pointsBack", Math.round(paid * cb),
                "link", "https://www." + a.key() + ".example/p/" + p.name.toLowerCase(Locale.ROOT).replace(' ', '-'),
                "advertiserId", a.id, "advertiserName", a.name, "advertiserIconUrl", baseUrl + "/img/shop/" + a.id + ".png",
                "network", a.network);
    }

    /** Products on sale first, then one section per category. */
    JsonArray productSections() {
        JsonArray out = new JsonArray();
        JsonArray sale = new JsonArray();
        for (Seed.ProductDef p : Seed.PRODUCTS) {
            if (p.salePrice > 0) sale.add(productJson(p));
        }
        out.add(Json.obj("title", "On sale", "products", sale));
        for (String category : Seed.categories()) {
            JsonArray list = new JsonArray();
            for (Seed.ProductDef p : Seed.PRODUCTS) {
                if (advertiser(p.advertiserId).category.equals(category)) list.add(productJson(p));
            }
            if (list.size() > 0) out.add(Json.obj("title", category, "products", list));
        }
        return out;
    }

    /** Case-insensitive match of every word of the query against names and categories. */
    JsonObject search(User u, String query) {
        String[] words = (query == null ? "" : query.toLowerCase(Locale.ROOT)).trim().split("\\s+");
        JsonArray advertisers = new JsonArray();
        JsonArray products = new JsonArray();
        JsonArray coupons = new JsonArray();
        if (query != null && !query.isBlank()) {
            for (Seed.AdvertiserDef a : Seed.ADVERTISERS) {
                if (matches(words, a.name, a.category)) advertisers.add(advertiserJson(u, a));
            }
            for (Seed.ProductDef p : Seed.PRODUCTS) {
                Seed.AdvertiserDef a = advertiser(p.advertiserId);
                if (matches(words, p.name, a.name, a.category)) products.add(productJson(p));
            }
            for (Seed.CouponDef c : Seed.COUPONS) {
                Seed.AdvertiserDef a = advertiser(c.advertiserId);
                if (couponValid(c) && matches(words, c.name, a.name, a.category)) coupons.add(couponJson(c));
            }
        }
        return Json.obj("advertisers", advertisers, "products", products, "coupons", coupons);
    }

    private static boolean matches(String[] words, String... fields) {
        String text = String.join(" ", fields).toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (!w.isEmpty() && !text.contains(w)) return false;
        }
        return true;
    }

    /** favoriteAdvertisers: advertiser id to whether it's a favourite; a blocked user changes none. */
    void updateFavourites(User u, JsonObject body) {
        if (u.blocked) throw new HttpError(403, "User is blocked");
        JsonObject map = Json.object(body, "favoriteAdvertisers");
        if (map == null) throw new HttpError(400, "favoriteAdvertisers is required");
        Map<Integer, Boolean> changes = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            int id;
            try {
                id = Integer.parseInt(e.getKey());
            } catch (NumberFormatException ex) {
                throw new HttpError(400, "Bad advertiser id " + e.getKey());
            }
            if (advertiser(id) == null) throw new HttpError(404, "Unknown advertiser " + id);
            if (e.getValue() == null || e.getValue() instanceof JsonNull || !e.getValue().isJsonPrimitive()) {
                throw new HttpError(400, "Bad flag for advertiser " + id);
            }
            changes.put(id, e.getValue().getAsBoolean());
        }
        for (Map.Entry<Integer, Boolean> e : changes.entrySet()) {
            if (e.getValue()) u.favourites.add(e.getKey());
            else u.favourites.remove(e.getKey());
            u.favouriteChoices.put(e.getKey(), e.getValue());
        }
    }

    // ------------------------------------------------------------------ developer controls

    /** Sets a user's flags from the developer endpoint: blocked, blockReasonCode, blockMessage, autoSurveyReward, status, addPoints, lastClaimDaysAgo. */
    JsonObject control(User u, JsonObject body) {
        Boolean blocked = Json.bool(body, "blocked");
        if (blocked != null) u.blocked = blocked;
        Integer code = Json.integer(body, "blockReasonCode");
        if (code != null) u.blockReasonCode = code;
        String message = Json.string(body, "blockMessage");
        if (message != null) u.blockMessage = message;
        Boolean auto = Json.bool(body, "autoSurveyReward");
        if (auto != null) u.autoSurveyReward = auto;
        String status = Json.string(body, "status");
        if (status != null) u.status = status;
        Integer add = Json.integer(body, "addPoints");
        if (add != null && add != 0) addTxn(u, "ADJUSTMENT", add, "Points adjustment", null, "approved", 0);
        Integer claimDaysAgo = Json.integer(body, "lastClaimDaysAgo");
        if (claimDaysAgo != null) u.lastClaimEpochDay = today() - claimDaysAgo;
        return describe(u);
    }

    JsonObject describe(User u) {
        return Json.obj("uid", u.uid, "deviceId", u.deviceId, "status", u.status, "points", balance(u), "blocked", u.blocked,
                "autoSurveyReward", u.autoSurveyReward, "inviteCode", u.inviteCode, "demographicsAnswered", u.demographicsAnswered,
                "favourites", new ArrayList<>(u.favourites), "ledgerSize", u.ledger.size(), "redemptions", u.redemptions.size(),
                "logouts", u.logouts, "dob", u.dob, "gender", u.gender, "pushToken", u.pushToken, "marketingOptIn", u.marketingOptIn,
                "preferences", preferences(u));
    }
}

/*
 * Stand-in for the app's server, part 5: talents. The skill dictionary (tables "skills": skillId, name, avatarUrl,
 * levels; "priceTiers": priceCoin), applications and talent profiles (table "talents": userId, status, nickname,
 * avatarUrl, gender ("male" / "female"), age, bio, skills (SkillItem maps), priceTier, skillsVersion, score, acceptingOrders, signDays,
 * onlineSeconds per day, the heartbeat's session), growth (levels in "talentLevels") and the list the users browse.
 * With no reviewer here, an application and its skills are approved at once.
 */
package stubserver.content;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Talents {
    static final int SIGNIN_TARGET = 7;
    static final int ONLINE_TARGET = 10;
    static final int MINUTES_PER_POINT = 15;
    static final int ONLINE_DAILY_CAP = 2;
    static final int FULL_SCORE = 900;
    private final Db db;

    Talents(Db db) {
        this.db = db;
    }

    void register(StubServer server) {
        server.api("GET", "/talent/dictionary", call -> {
            List<Object> tiers = new ArrayList<>();
            for (Map<String, Object> t : db.table("priceTiers")) tiers.add(t.get("priceCoin"));
            return Db.row("skills", db.table("skills"), "priceTiers", tiers);
        });
        server.api("GET", "/talent/my-apply", call -> {
            Map<String, Object> t = db.find("talents", "userId", call.me());
            return t == null ? Db.row("status", "none", "skills", List.of()) : applyView(t);
        });
        server.api("POST", "/talent/apply", this::apply);
        server.api("POST", "/talent/skills", this::apply);
        server.api("GET", "/talent/talents", this::list);
        server.api("GET", "/talent/talents/{talentId}/skill-prices", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : approvedSkills(talent(call.var("talentId")))) {
                out.add(Db.row("skillId", s.get("skillId"), "skillName", skillName(s), "levelName", s.get("level"), "priceCoin", Kit.num(s, "priceCoin")));
            }
            return out;
        });
        server.api("GET", "/talent/talents/{talentId}/public-profile", call -> {
            Map<String, Object> t = talent(call.var("talentId"));
            List<Object> skills = new ArrayList<>();
            for (Map<String, Object> s : approvedSkills(t)) {
                skills.add(Db.row("skillId", s.get("skillId"), "skillName", skillName(s), "levelName", s.get("level"),
                        "priceCoin", Kit.num(s, "priceCoin"), "intro", s.get("intro"),
                        "showcaseUrls", s.get("certificationKeys") == null ? List.of() : s.get("certificationKeys"),
                        "voiceUrl", s.get("voiceUrl"), "voiceDurationSec", Kit.num(s, "voiceDurationSec")));
            }
            long orders = 0;
            for (Map<String, Object> o : db.where("orders", "talentId", t.get("userId"))) if ("completed".equals(o.get("status"))) orders++;
            return Db.row("online", online(t), "orderCount", orders, "skills", skills);
        });
        server.api("GET", "/talent/talents/{talentId}/intro-voice", call -> {
            for (Map<String, Object> s : approvedSkills(talent(call.var("talentId")))) {
                if (s.get("voiceUrl") != null) return Db.row("voiceUrl", s.get("voiceUrl"), "durationSec", Kit.num(s, "voiceDurationSec"));
            }
            return null;
        });
        server.api("GET", "/talent/growth", call -> growth(db.find("talents", "userId", call.me())));
        server.api("POST", "/talent/growth/signin", call -> {
            Map<String, Object> t = approved(call.me());
            if (!Kit.list(t, "signDays").contains(Kit.today())) Kit.list(t, "signDays").add(Kit.today());
            return growth(t);
        });
        server.api("POST", "/talent/growth/heartbeat", call -> {
            Map<String, Object> t = approved(call.me());
            String session = Kit.required(call, "sessionId");
            String phase = String.valueOf(call.str("phase"));
            long now = Kit.now();
            if (session.equals(t.get("beatSession")) && !"start".equals(phase)) {
                // the time since the last beat counts as online, up to two missed beats
                long seconds = Math.min(90, (now - Kit.num(t, "beatAt")) / 1000);
                @SuppressWarnings("unchecked")
                Map<String, Object> days = (Map<String, Object>) t.computeIfAbsent("onlineSeconds", k -> new LinkedHashMap<>());
                days.put(Kit.today(), Kit.num(days, Kit.today()) + Math.max(0, seconds));
            }
            t.put("beatSession", "stop".equals(phase) ? null : session);
            t.put("beatAt", now);
            return growth(t);
        });
        server.api("PUT", "/talent/growth/accepting-orders", call -> {
            Map<String, Object> t = approved(call.me());
            t.put("acceptingOrders", call.bool("enabled"));
            return growth(t);
        });
    }

    /** A new application, or new skills on the caller's: checked against the dictionary and the version the caller read. */
    private Object apply(Call call) {
        String me = call.me();
        Map<String, Object> t = db.find("talents", "userId", me);
        String expected = call.str("expectedSkillsVersion");
        if (t != null && expected != null && !expected.equals(t.get("skillsVersion"))) throw new ApiError(40901, "技能资料已更新，请刷新后重试");
        List<Object> tiers = new ArrayList<>();
        for (Map<String, Object> p : db.table("priceTiers")) tiers.add(p.get("priceCoin"));
        List<Object> skills = new ArrayList<>();
        Object given = call.json().get("skills");
        for (Object o : given instanceof List ? (List<?>) given : List.of()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
            Map<String, Object> meta = db.find("skills", "skillId", s.get("skillId"));
            if (meta == null) throw new ApiError(40001, "技能不存在");
            if (!Kit.list(meta, "levels").contains(s.get("level"))) throw new ApiError(40001, "技能等级无效");
            if (s.get("priceCoin") == null && !tiers.isEmpty()) s.put("priceCoin", tiers.get(0));
            if (!tiers.contains(s.get("priceCoin"))) throw new ApiError(40001, "价格档位无效");
            if (s.get("voiceKey") != null) s.put("voiceUrl", Kit.publicUrl(db, s.get("voiceKey")));
            s.put("reviewStatus", "approved");
            s.put("reviewReason", null);
            skills.add(s);
        }
        if (skills.isEmpty()) throw new ApiError(40001, "请至少选择一项技能");
        if (t == null) {
            t = db.insert("talents", Db.row("userId", me, "applicationId", db.newId("ta"), "score", 0L, "acceptingOrders", false));
        }
        Map<String, Object> u = db.find("users", "userId", me);
        String nickname = call.str("nickname");
        t.put("nickname", nickname != null && !nickname.trim().isEmpty() ? nickname.trim() : Kit.str(u, "nickname"));
        for (String f : new String[] {"avatarUrl", "gender", "bio"}) {
            if (call.str(f) != null) t.put(f, call.str(f));
        }
        // A talent's gender is kept as the app's talent pages read it, "male" / "female" (the profile's MALE / FEMALE in lower case).
        if (t.get("gender") != null) t.put("gender", String.valueOf(t.get("gender")).toLowerCase(Locale.ROOT));
        if (call.json().get("age") != null) t.put("age", call.num("age", 0));
        t.put("skills", skills);
        t.put("priceTier", call.num("priceTier", 0));
        t.put("skillsVersion", db.newId("sv"));
        boolean first = !"approved".equals(t.get("status"));
        t.put("status", "approved");
        if (first) Kit.notify(db, me, "system", "达人申请已通过", "你已成为达人，可以开启接单了", "talent", me, null);
        return applyView(t);
    }

    private Object list(Call call) {
        call.me();
        String skillId = call.query("skillId");
        String gender = call.query("gender");
        String q = call.query("q") == null ? "" : call.query("q").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : db.table("talents")) {
            List<Map<String, Object>> skills = approvedSkills(t);
            if (!"approved".equals(t.get("status")) || !Kit.flag(t, "acceptingOrders") || skills.isEmpty()) continue;
            Map<String, Object> a = Kit.author(db, (String) t.get("userId"));
            if (gender != null && !gender.isEmpty() && !gender.equalsIgnoreCase(String.valueOf(t.get("gender")))) continue;
            if (!q.isEmpty() && !String.valueOf(a.get("nickname")).toLowerCase(Locale.ROOT).contains(q) && !q.equals(a.get("showId"))) continue;
            List<Object> names = new ArrayList<>();
            long price = Long.MAX_VALUE;
            boolean has = skillId == null || skillId.isEmpty();
            for (Map<String, Object> s : skills) {
                names.add(skillName(s));
                price = Math.min(price, Kit.num(s, "priceCoin"));
                has |= String.valueOf(s.get("skillId")).equals(skillId);
            }
            if (!has) continue;
            rows.add(Db.row("userId", t.get("userId"), "showId", a.get("showId"), "nickname", a.get("nickname"), "avatarUrl", a.get("avatarUrl"),
                    "gender", t.get("gender"), "age", t.get("age"), "bio", t.get("bio"), "skills", names, "priceCoin", price,
                    "online", online(t)));
        }
        String order = call.query("order");
        if (order != null && order.toLowerCase(Locale.ROOT).contains("price")) {
            boolean desc = order.toLowerCase(Locale.ROOT).contains("desc");
            rows.sort((x, y) -> (desc ? -1 : 1) * Long.compare(Kit.num(x, "priceCoin"), Kit.num(y, "priceCoin")));
        } else {
            rows.sort((x, y) -> Boolean.compare(Kit.flag(y, "online"), Kit.flag(x, "online")));
        }
        return Kit.numbered(call, rows, 50);
    }

    /** A talent someone may look at or order from: an approved one. */
    Map<String, Object> talent(String userId) {
        Map<String, Object> t = db.find("talents", "userId", userId);
        if (t == null || !"approved".equals(t.get("status"))) throw new ApiError(40400, "达人不存在");
        return t;
    }

    private Map<String, Object> approved(String me) {
        Map<String, Object> t = db.find("talents", "userId", me);
        if (t == null || !"approved".equals(t.get("status"))) throw new ApiError(40009, "请先成为达人");
        return t;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> approvedSkills(Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object s : Kit.list(t, "skills")) if ("approved".equals(((Map<String, Object>) s).get("reviewStatus"))) out.add((Map<String, Object>) s);
        return out;
    }

    String skillName(Map<String, Object> skill) {
        Map<String, Object> meta = db.find("skills", "skillId", skill.get("skillId"));
        return meta == null ? String.valueOf(skill.get("skillId")) : String.valueOf(meta.get("name"));
    }

    /** Online: the talent's app beats now (a heartbeat in the last 90 seconds of a session not stopped). */
    private static boolean online(Map<String, Object> t) {
        return t.get("beatSession") != null && Kit.now() - Kit.num(t, "beatAt") < 90_000;
    }

    private static Map<String, Object> applyView(Map<String, Object> t) {
        return Db.row("applicationId", t.get("applicationId"), "status", t.get("status"), "nickname", t.get("nickname"),
                "avatarUrl", t.get("avatarUrl"), "gender", t.get("gender"), "age", t.get("age"), "bio", t.get("bio"),
                "skills", t.get("skills"), "priceTier", t.get("priceTier"), "reviewRemark", t.get("reviewRemark"), "score", t.get("score"),
                "skillsVersion", t.get("skillsVersion"));
    }

    /** The growth view: the score is the talent's base score with a point a sign-in and the online points earned. */
    private Map<String, Object> growth(Map<String, Object> t) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate weekStart = today.with(DayOfWeek.MONDAY);
        int weekSigned = 0;
        for (Object d : Kit.list(t, "signDays")) if (!LocalDate.parse(String.valueOf(d)).isBefore(weekStart)) weekSigned++;
        @SuppressWarnings("unchecked")
        Map<String, Object> days = t != null && t.get("onlineSeconds") instanceof Map ? (Map<String, Object>) t.get("onlineSeconds") : Map.of();
        long allPoints = 0;
        long weekPoints = 0;
        for (Map.Entry<String, Object> e : days.entrySet()) {
            long p = points(((Number) e.getValue()).longValue());
            allPoints += p;
            if (!LocalDate.parse(e.getKey()).isBefore(weekStart)) weekPoints += p;
        }
        long todaySeconds = days.get(today.toString()) instanceof Number ? ((Number) days.get(today.toString())).longValue() : 0L;
        int score = (int) Math.min(FULL_SCORE, Kit.num(t, "score") + Kit.list(t, "signDays").size() + allPoints);
        Map<String, Object> level = null;
        for (Map<String, Object> l : db.table("talentLevels")) if (score >= Kit.num(l, "minScore")) level = l;
        boolean available = t != null && "approved".equals(t.get("status"));
        Map<String, Object> tasks = Db.row("todaySigned", Kit.list(t, "signDays").contains(today.toString()), "weekSignedDays", weekSigned,
                "todayOnlineSeconds", todaySeconds, "todayOnlinePoints", points(todaySeconds), "weekOnlinePoints", weekPoints,
                "signinTarget", SIGNIN_TARGET, "onlineTarget", ONLINE_TARGET, "onlineMinutesPerPoint", MINUTES_PER_POINT,
                "onlineDailyCap", ONLINE_DAILY_CAP, "weekStart", weekStart.toString());
        return Db.row("available", available, "score", score, "level", level == null ? 0 : Kit.num(level, "level"),
                "levelName", Kit.str(level, "name"), "fullScore", FULL_SCORE, "levels", db.table("talentLevels"),
                "acceptingOrders", Kit.flag(t, "acceptingOrders"), "canAcceptOrders", available && !approvedSkills(t).isEmpty(), "tasks", tasks);
    }

    private static long points(long seconds) {
        return Math.min(ONLINE_DAILY_CAP, seconds / 60 / MINUTES_PER_POINT);
    }
}

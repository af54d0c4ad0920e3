/*
 * Stand-in for the app's server, part 4 (the economy): what its route classes share: times as the app reads them,
 * paging, users' names, the gift catalogue and the backpack (table "backpack": userId, giftId, count, expireAt
 * epoch millis or null, equipped).
 */
package stubserver.economy;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;

final class Econ {
    static final long DAY = 86_400_000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Econ() {}

    /** [ms] as the app's times read: an ISO local date-time in UTC, or null. */
    static String iso(Object ms) {
        if (!(ms instanceof Number)) return null;
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(((Number) ms).longValue()), ZoneOffset.UTC).format(TIME);
    }

    /** A ledger row's title for the reasons the app has no label of its own for (it labels the others by bizType). */
    static String title(String reason) {
        switch (reason) {
            case "gift_refund": return "礼物退回";
            case "mall_buy": return "购买装扮";
            case "noble": return "开通贵族";
            case "noble_bonus": return "贵族返币";
            case "red_packet_send": return "发红包";
            case "red_packet_grab": return "抢红包";
            case "red_packet_refund": return "红包退回";
            case "lucky_wheel": return "幸运转盘";
            case "treasure": return "挖宝";
            case "fly": return "飞屏";
            default: return null;
        }
    }

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** Page [page] (from 0) of [size] rows of [rows]. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(page, 0) * Math.max(size, 1);
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(size, 1))));
    }

    static <T> List<T> page(Call call, List<T> rows) {
        return page(rows, call.queryInt("page", 0), call.queryInt("size", 20));
    }

    static String nickname(Db db, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId);
        return u != null && u.get("nickname") != null ? String.valueOf(u.get("nickname")) : userId;
    }

    static String avatar(Db db, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId);
        return u == null ? null : (String) u.get("avatarUrl");
    }

    static Map<String, Object> gift(Db db, String giftId) {
        return db.get("gifts", "giftId", giftId, 30010);
    }

    /** The user's backpack rows that hold something and have not run out. */
    static List<Map<String, Object>> backpack(Db db, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : db.where("backpack", "userId", userId)) {
            Object exp = row.get("expireAt");
            if (num(row.get("count")) > 0 && (exp == null || num(exp) > now())) out.add(row);
        }
        return out;
    }

    static Map<String, Object> held(Db db, String userId, String giftId) {
        for (Map<String, Object> row : backpack(db, userId)) if (giftId.equals(row.get("giftId"))) return row;
        return null;
    }

    /**
     * Puts [count] of [giftId] into the backpack; a dress item (days > 0) is held once and its time runs [days]
     * further from now or from its present end.
     */
    static Map<String, Object> addToBackpack(Db db, String userId, String giftId, long count, int days) {
        Map<String, Object> row = null;
        for (Map<String, Object> r : db.where("backpack", "userId", userId)) if (giftId.equals(r.get("giftId"))) row = r;
        if (row == null) {
            row = db.insert("backpack", Db.row("userId", userId, "giftId", giftId, "count", 0L, "expireAt", null, "equipped", false));
        }
        if (days > 0) {
            Object exp = row.get("expireAt");
            long from = exp != null && num(exp) > now() && num(row.get("count")) > 0 ? num(exp) : now();
            row.put("expireAt", from + days * DAY);
            row.put("count", 1L);
        } else {
            if (row.get("expireAt") != null && num(row.get("expireAt")) <= now()) row.put("count", 0L);
            row.put("expireAt", null);
            row.put("count", num(row.get("count")) + count);
        }
        return row;
    }

    /** Takes [count] of [giftId] out of the backpack; refuses (30001) past what is held. */
    static void takeFromBackpack(Db db, String userId, String giftId, long count) {
        Map<String, Object> row = held(db, userId, giftId);
        if (row == null || num(row.get("count")) < count) throw new ApiError(30001, "背包数量不足");
        row.put("count", num(row.get("count")) - count);
    }

    /** A gift as the app's GiftItem / BackpackItem read it, with the backpack row's fields where given. */
    static Map<String, Object> giftView(Map<String, Object> gift, Map<String, Object> held) {
        Map<String, Object> v = Db.row();
        v.putAll(gift);
        v.remove("craftable");
        if (held != null) {
            v.put("count", held.get("count"));
            v.put("expireAt", iso(held.get("expireAt")));
            v.put("equipped", Boolean.TRUE.equals(held.get("equipped")));
        }
        return v;
    }
}

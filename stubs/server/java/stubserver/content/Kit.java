/* Stand-in for the app's server, part 5: what its domains share (times, users as the app shows them, paging, notifications). */
package stubserver.content;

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

final class Kit {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Kit() {}

    static long now() {
        return System.currentTimeMillis();
    }

    /** A time kept in epoch millis as the app reads it: ISO local date-time in UTC (app/ui/TimeFormats). */
    static String time(Object millis) {
        if (millis instanceof String) return (String) millis;
        if (!(millis instanceof Number)) return null;
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(((Number) millis).longValue()), ZoneOffset.UTC).format(TIME);
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    static String str(Map<String, Object> row, String field) {
        Object v = row == null ? null : row.get(field);
        return v == null ? null : String.valueOf(v);
    }

    static long num(Map<String, Object> row, String field) {
        Object v = row == null ? null : row.get(field);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    static boolean flag(Map<String, Object> row, String field) {
        return row != null && Boolean.TRUE.equals(row.get(field));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> row, String field) {
        Object v = row == null ? null : row.get(field);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            if (row != null) row.put(field, v);
        }
        return (List<Object>) v;
    }

    /** A user as AuthorDto shows one (part 1's table "users"); a user it doesn't hold shows by id alone. */
    static Map<String, Object> author(Db db, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId);
        return Db.row("userId", userId, "showId", str(u, "showId"), "nickname", u == null ? userId : String.valueOf(u.get("nickname")),
                "avatarUrl", str(u, "avatarUrl"), "gender", str(u, "gender"));
    }

    static String nickname(Db db, String userId) {
        return (String) author(db, userId).get("nickname");
    }

    /** This server's scheme, host and port (StubServer.origin), set as it starts. */
    static volatile String origin;

    /** The public URL of an object key: part 1 serves an upload at this server's /files/<objectKey>; a URL stays as it is. */
    static Object publicUrl(Db db, Object key) {
        return key == null || String.valueOf(key).isEmpty() || String.valueOf(key).contains("://") ? key : origin + "/files/" + key;
    }

    /** [keys] (objectKeys or URLs) as the URLs the app loads. */
    static List<Object> publicUrls(Db db, Object keys) {
        List<Object> out = new ArrayList<>();
        if (keys instanceof List) for (Object k : (List<?>) keys) out.add(publicUrl(db, k));
        return out;
    }

    /** Whether [follower] follows [followee] (part 1's table "follows"). */
    static boolean follows(Db db, String follower, String followee) {
        for (Map<String, Object> f : db.table("follows")) {
            if (follower.equals(f.get("followerId")) && followee.equals(f.get("followeeId"))) return true;
        }
        return false;
    }

    /** One cursor page of [all] ({items, nextCursor}): the cursor is the offset of the page's first row. */
    static Map<String, Object> page(Call call, List<?> all, int fallbackLimit) {
        int from = Math.max(0, parseInt(call.query("cursor")));
        int limit = call.queryInt("limit", fallbackLimit);
        if (limit <= 0) limit = fallbackLimit;
        int to = Math.min(all.size(), from + limit);
        List<Object> items = new ArrayList<>(from < to ? all.subList(from, to) : List.of());
        return Db.row("items", items, "nextCursor", to < all.size() ? String.valueOf(to) : null);
    }

    /** One numbered page ({total, items}) of [all] by page (from 0) and size. */
    static Map<String, Object> numbered(Call call, List<?> all, int fallbackSize) {
        int size = call.queryInt("size", fallbackSize);
        if (size <= 0) size = fallbackSize;
        int from = Math.max(0, call.queryInt("page", 0)) * size;
        List<Object> items = new ArrayList<>(from < all.size() ? all.subList(from, Math.min(all.size(), from + size)) : List.of());
        return Db.row("total", (long) all.size(), "items", items);
    }

    private static int parseInt(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String required(Call call, String field) {
        String v = call.str(field);
        if (v == null || v.trim().isEmpty()) throw new ApiError(40001, field + " 不能为空");
        return v.trim();
    }

    /** Writes a notification for [userId] (table "notifications", as the app's NotificationDto reads it). */
    static void notify(Db db, String userId, String type, String title, String content, String refType, String refId, String actorUserId) {
        if (userId == null || userId.equals(actorUserId)) return;
        db.insert("notifications", Db.row("notificationId", db.newId("n"), "userId", userId, "type", type, "title", title,
                "content", content, "refType", refType, "refId", refId, "actorUserId", actorUserId, "read", false, "createdAt", now()));
    }
}

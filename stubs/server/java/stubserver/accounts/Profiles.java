/*
 * Stand-in for the app's server, part 1: profiles. My profile and a user's (with the follow graph's counts and
 * flags), the editable profile (a nickname another user has is refused with 10052), the album (uploaded keys) and
 * visitors (a signed-in user's look at another's profile is a visit).
 */
package stubserver.accounts;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

final class Profiles {
    private final StubServer server;
    private final Db db;
    private final Users users;

    Profiles(StubServer server, Users users) {
        this.server = server;
        this.db = server.db;
        this.users = users;
    }

    void register() {
        server.api("GET", "/users/me/profile", call -> users.profile(users.get(call.me()), call.me()));
        server.api("GET", "/users/{publicId}", call -> users.profile(users.get(call.var("publicId")), call.userId));
        server.api("GET", "/profile/me", call -> users.details(users.get(call.me()), call.me()));
        server.api("PUT", "/profile/me", call -> {
            Map<String, Object> u = users.get(call.me());
            Map<String, Object> body = call.json();
            if (body.get("nickname") != null) {
                String nickname = String.valueOf(body.get("nickname")).trim();
                if (nickname.isEmpty() || nickname.length() > 16) throw new ApiError(10051, "昵称需为1-16个字");
                if (users.nicknameTaken(nickname, call.me())) throw new ApiError(10052, "昵称已被占用");
                u.put("nickname", nickname);
            }
            if (body.get("avatarKey") != null) {
                u.put("avatarKey", body.get("avatarKey"));
                u.put("avatarUrl", users.fileUrl(String.valueOf(body.get("avatarKey"))));
            }
            if (body.get("coverKey") != null) u.put("coverUrl", users.fileUrl(String.valueOf(body.get("coverKey"))));
            for (String k : new String[] {"region", "bio", "birthday", "age", "tags"}) if (body.get(k) != null) u.put(k, body.get(k));
            return users.details(u, call.me());
        });
        server.api("GET", "/profile/{userId}", call -> {
            Map<String, Object> u = users.get(call.var("userId"));
            String owner = (String) u.get("userId");
            if (call.userId != null && !call.userId.equals(owner)) visit(owner, call.userId);
            return users.details(u, call.userId);
        });
        server.api("GET", "/profile/{userId}/visitors", call -> {
            String owner = (String) users.get(call.var("userId")).get("userId");
            List<Map<String, Object>> visits = db.where("visits", "ownerId", owner);
            visits.sort(Comparator.comparingLong(v -> -((Number) v.get("lastAt")).longValue()));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : visits) {
                Map<String, Object> row = users.row(users.get((String) v.get("visitorId")));
                row.put("createdAt", Accounts.time(v.get("lastAt")));
                row.put("visitCount", v.get("count"));
                out.add(row);
            }
            return out;
        });
        server.api("GET", "/profile/{userId}/album", call -> {
            String owner = (String) users.get(call.var("userId")).get("userId");
            List<Map<String, Object>> photos = db.where("albumPhotos", "userId", owner);
            photos.sort(Comparator.comparingLong(p -> -((Number) p.get("createdAt")).longValue()));
            int from = Math.max(0, call.queryInt("cursor", 0));
            int to = Math.min(photos.size(), from + Math.max(1, call.queryInt("limit", 30)));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> p : photos.subList(Math.min(from, to), to)) items.add(photo(p));
            return Db.row("items", items, "total", photos.size(), "nextCursor", to < photos.size() ? String.valueOf(to) : null,
                    "canManage", owner.equals(call.userId));
        });
        server.api("POST", "/profile/me/album", call -> {
            String me = call.me();
            Object keys = call.json().get("imageKeys");
            if (!(keys instanceof List) || ((List<?>) keys).isEmpty()) throw new ApiError(400, "请选择照片");
            List<Object> out = new ArrayList<>();
            for (Object key : (List<?>) keys) {
                if (db.find("objects", "objectKey", key) == null) throw new ApiError(10040, "照片未上传");
                out.add(photo(db.insert("albumPhotos", Db.row("photoId", db.newId("p"), "userId", me, "objectKey", key,
                        "createdAt", Accounts.now()))));
            }
            return out;
        });
        server.api("DELETE", "/profile/me/album/{photoId}", call -> {
            Map<String, Object> p = db.get("albumPhotos", "photoId", call.var("photoId"), 10404);
            if (!call.me().equals(p.get("userId"))) throw new ApiError(10403, "无权删除");
            db.table("albumPhotos").remove(p);
            return null;
        });
    }

    private Map<String, Object> photo(Map<String, Object> p) {
        return Db.row("photoId", p.get("photoId"), "imageUrl", users.fileUrl((String) p.get("objectKey")), "createdAt", Accounts.time(p.get("createdAt")));
    }

    private void visit(String owner, String visitor) {
        for (Map<String, Object> v : db.where("visits", "ownerId", owner)) {
            if (visitor.equals(v.get("visitorId"))) {
                v.put("count", ((Number) v.get("count")).longValue() + 1);
                v.put("lastAt", Accounts.now());
                return;
            }
        }
        db.insert("visits", Db.row("ownerId", owner, "visitorId", visitor, "count", 1L, "lastAt", Accounts.now()));
    }
}

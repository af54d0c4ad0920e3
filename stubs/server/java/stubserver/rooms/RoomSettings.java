/*
 * Stand-in for the app's server, part 2: what a room is and how it runs. Its info card; its settings (password,
 * welcome text, chat flags, recommendations, barrage clearing) and runtime settings; seat mode, keep-open and profile
 * (name, cover, background, notice); the backgrounds (public ones and the room's uploads, one selected). Only the
 * owner or an admin changes them (keep-open: the owner), and the room hears of each change (yd.room_settings.v1,
 * yd.room_profile.v1).
 */
package stubserver.rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class RoomSettings extends Part {
    RoomSettings(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.api("GET", "/rooms/{roomId}/info", call -> {
            Map<String, Object> r = room(call.var("roomId"));
            String owner = (String) r.get("ownerUserId");
            List<Map<String, Object>> managers = new ArrayList<>();
            for (Map<String, Object> a : db.where("roomAdmins", "roomId", r.get("roomId"))) {
                String uid = (String) a.get("userId");
                managers.add(Db.row("userId", uid, "nickname", nickname(uid), "role", a.getOrDefault("role", "HOST")));
            }
            Map<String, Object> g = r.get("guildId") == null ? null : db.find("guilds", "guildId", r.get("guildId"));
            return Db.row("roomId", r.get("roomId"), "showId", r.get("showId"), "name", r.get("name"), "coverUrl", url(r.get("coverUrl")),
                    "notice", r.get("notice"), "owner", Db.row("userId", owner, "nickname", nickname(owner), "role", "OWNER"),
                    "guild", g == null ? null : Db.row("guildId", g.get("guildId"), "name", g.get("name"), "avatarUrl", g.get("avatarUrl")),
                    "favoriteCount", (long) db.where("roomFavorites", "roomId", r.get("roomId")).size(), "managers", managers);
        });
        server.api("GET", "/rooms/{roomId}/settings", call -> settings(managed(call.var("roomId"), call.me())));
        server.api("GET", "/rooms/{roomId}/runtime-settings", call -> settings(room(call.var("roomId"))));
        server.api("PUT", "/rooms/{roomId}/settings", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            Map<String, Object> patch = call.json();
            if (patch.containsKey("password") && patch.get("password") != null) {
                String pw = String.valueOf(patch.get("password"));
                r.put("password", pw.isEmpty() ? null : pw);
            }
            for (String f : new String[] {"welcomeText", "chatDisabled", "chatImagesDisabled", "systemRecommendationsEnabled", "homepageRecommended"}) {
                if (patch.get(f) != null) r.put(f, patch.get(f));
            }
            if (call.str("name") != null && !call.str("name").trim().isEmpty()) {
                r.put("name", call.str("name").trim());
                profileEvent(r);
            }
            event((String) r.get("roomId"), "yd.room_settings.v1");
            return settings(r);
        });
        server.api("POST", "/rooms/{roomId}/settings/clear-barrage", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            r.put("barrageClearedAtMs", now());
            event((String) r.get("roomId"), "yd.room_settings.v1");
            return settings(r);
        });
        server.api("PUT", "/rooms/{roomId}/seat-mode", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            r.put("freeTakeSeat", call.bool("freeTakeSeat"));
            event((String) r.get("roomId"), "yd.room_settings.v1");
            return Db.row("freeTakeSeat", r.get("freeTakeSeat"));
        });
        server.api("PUT", "/rooms/{roomId}/keep-open-on-owner-leave", call -> {
            Map<String, Object> r = owned(call.var("roomId"), call.me());
            r.put("keepOpenOnOwnerLeave", call.bool("keepOpenOnOwnerLeave"));
            return Db.row("keepOpenOnOwnerLeave", r.get("keepOpenOnOwnerLeave"));
        });
        server.api("PUT", "/rooms/{roomId}/profile", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            for (String f : new String[] {"name", "coverUrl", "backgroundUrl", "notice"}) if (call.str(f) != null) r.put(f, call.str(f));
            if (call.json().get("freeTakeSeat") != null) r.put("freeTakeSeat", call.bool("freeTakeSeat"));
            if (call.json().get("keepOpenOnOwnerLeave") != null) r.put("keepOpenOnOwnerLeave", call.bool("keepOpenOnOwnerLeave"));
            if (call.json().get("allowChat") != null) r.put("chatDisabled", !call.bool("allowChat"));
            profileEvent(r);
            return Db.row("roomId", r.get("roomId"), "showId", r.get("showId"), "name", r.get("name"), "coverUrl", url(r.get("coverUrl")),
                    "backgroundUrl", url(r.get("backgroundUrl")), "freeTakeSeat", yes(r.get("freeTakeSeat")),
                    "keepOpenOnOwnerLeave", !Boolean.FALSE.equals(r.get("keepOpenOnOwnerLeave")), "notice", r.get("notice"));
        });
        server.api("GET", "/room-backgrounds", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : db.where("roomBackgrounds", "scope", "public")) out.add(background(b, false));
            return out;
        });
        server.api("GET", "/rooms/{roomId}/backgrounds", call -> {
            Map<String, Object> r = room(call.var("roomId"));
            boolean manage = canManage(r, call.me());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> b : db.table("roomBackgrounds")) {
                if ("public".equals(b.get("scope")) || r.get("roomId").equals(b.get("roomId"))) items.add(background(b, manage));
            }
            return Db.row("canUpload", manage, "items", items);
        });
        server.api("POST", "/rooms/{roomId}/backgrounds/upload", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            String key = call.str("imageKey");
            if (key == null || key.isEmpty()) throw new ApiError(BAD_REQUEST, "请先上传图片");
            return background(db.insert("roomBackgrounds", Db.row("backgroundId", db.newId("bg"), "scope", "room",
                    "roomId", r.get("roomId"), "imageKey", key, "reviewStatus", "approved")), true);
        });
        server.api("POST", "/rooms/{roomId}/backgrounds/select", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            Map<String, Object> b = db.get("roomBackgrounds", "backgroundId", call.str("backgroundId"), NOT_FOUND);
            if (!"public".equals(b.get("scope")) && !r.get("roomId").equals(b.get("roomId"))) throw new ApiError(NOT_FOUND, "背景不存在");
            r.put("backgroundId", b.get("backgroundId"));
            r.put("backgroundUrl", b.get("imageKey"));
            profileEvent(r);
            return background(b, true);
        });
        server.api("DELETE", "/rooms/{roomId}/backgrounds/{backgroundId}", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            Map<String, Object> b = db.get("roomBackgrounds", "backgroundId", call.var("backgroundId"), NOT_FOUND);
            if (!r.get("roomId").equals(b.get("roomId"))) throw new ApiError(FORBIDDEN, "公共背景不可删除");
            db.table("roomBackgrounds").remove(b);
            if (b.get("backgroundId").equals(r.get("backgroundId"))) {
                r.remove("backgroundId");
                r.put("backgroundUrl", null);
                profileEvent(r);
            }
            return null;
        });
    }

    private Map<String, Object> settings(Map<String, Object> r) {
        return Db.row("passwordSet", r.get("password") != null, "welcomeText", r.get("welcomeText"),
                "chatDisabled", yes(r.get("chatDisabled")), "chatImagesDisabled", yes(r.get("chatImagesDisabled")),
                "systemRecommendationsEnabled", !Boolean.FALSE.equals(r.get("systemRecommendationsEnabled")),
                "homepageRecommended", yes(r.get("homepageRecommended")), "barrageClearedAtMs", num(r.get("barrageClearedAtMs")));
    }

    private Map<String, Object> background(Map<String, Object> b, boolean manage) {
        boolean own = !"public".equals(b.get("scope"));
        return Db.row("backgroundId", b.get("backgroundId"), "scope", b.get("scope"), "imageKey", url(b.get("imageKey")),
                "reviewStatus", b.get("reviewStatus"), "reviewReason", b.get("reviewReason"),
                "selectable", "approved".equals(b.get("reviewStatus")), "deletable", own && manage);
    }

    private void profileEvent(Map<String, Object> r) {
        event((String) r.get("roomId"), "yd.room_profile.v1", "name", r.get("name"), "coverUrl", url(r.get("coverUrl")),
                "backgroundUrl", url(r.get("backgroundUrl")));
    }
}

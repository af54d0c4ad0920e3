/*
 * Stand-in for the app's server, part 5: search over users (part 1's table "users"), rooms (part 2's "rooms") and
 * guilds (part 2's "guilds", their members and the gifts sent in their rooms, part 4's "giftTxns"), by name or show id.
 */
package stubserver.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubserver.Db;
import stubserver.StubServer;

final class Search {
    private final Db db;

    Search(Db db) {
        this.db = db;
    }

    void register(StubServer server) {
        server.api("GET", "/search", call -> {
            call.me();
            String q = call.query("q") == null ? "" : call.query("q").trim().toLowerCase(Locale.ROOT);
            List<Object> users = new ArrayList<>();
            List<Object> rooms = new ArrayList<>();
            List<Object> guilds = new ArrayList<>();
            if (q.isEmpty()) return Db.row("rooms", rooms, "users", users, "guilds", guilds);
            for (Map<String, Object> u : db.table("users")) {
                if (!"sys".equals(u.get("userId")) && hit(u, q, "nickname", "showId", "userId")) {
                    users.add(Db.row("userId", u.get("userId"), "showId", Kit.str(u, "showId"), "nickname", u.get("nickname"),
                            "avatar", u.get("avatarUrl")));
                }
            }
            for (Map<String, Object> r : db.table("rooms")) {
                if (hit(r, q, "name", "showId", "roomId")) rooms.add(room(r));
            }
            for (Map<String, Object> g : db.table("guilds")) {
                if (hit(g, q, "name", "showId", "guildId")) guilds.add(guild(g));
            }
            return Db.row("rooms", rooms, "users", users, "guilds", guilds);
        });
    }

    /** A name that holds [q], or an id or show id that is [q]. */
    private static boolean hit(Map<String, Object> row, String q, String name, String showId, String id) {
        return String.valueOf(row.get(name)).toLowerCase(Locale.ROOT).contains(q) || q.equals(Kit.str(row, showId))
                || q.equals(String.valueOf(row.get(id)).toLowerCase(Locale.ROOT));
    }

    private Map<String, Object> room(Map<String, Object> r) {
        Map<String, Object> owner = Kit.author(db, Kit.str(r, "ownerUserId"));
        return Db.row("roomId", r.get("roomId"), "showId", Kit.str(r, "showId"), "name", r.get("name"),
                "coverUrl", r.get("coverUrl") != null ? r.get("coverUrl") : r.get("cover"), "heat", Kit.num(r, "heat"),
                "type", r.get("type"), "roomType", r.get("roomType"), "status", r.get("status"), "notice", r.get("notice"),
                "roomScope", r.get("guildId") != null ? "guild" : "personal", "ownerNickname", owner.get("nickname"),
                "ownerAvatar", owner.get("avatarUrl"), "ownerGender", owner.get("gender"),
                "onlineCount", db.where("roomMembers", "roomId", r.get("roomId")).size());
    }

    private Map<String, Object> guild(Map<String, Object> g) {
        Object id = g.get("guildId");
        long gifts = 0;
        for (Map<String, Object> t : db.table("giftTxns")) {
            Map<String, Object> room = t.get("roomId") == null ? null : db.find("rooms", "roomId", t.get("roomId"));
            if (room != null && id.equals(room.get("guildId"))) gifts += Kit.num(t, "coinMinor");
        }
        return Db.row("guildId", id, "guildShowId", Kit.str(g, "showId"), "name", g.get("name"), "avatarUrl", g.get("avatarUrl"),
                "leaderName", Kit.nickname(db, Kit.str(g, "leaderUserId")), "memberCount", db.where("guildMembers", "guildId", id).size(),
                "totalGift", gifts);
    }
}

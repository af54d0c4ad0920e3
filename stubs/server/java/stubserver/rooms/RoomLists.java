/*
 * Stand-in for the app's server, part 2: the room lists. Home lists the open rooms (by tab: a room type, category or
 * tag; none or "recommend" is all that recommend themselves), the homepage-recommended first, then by heat; the
 * reception rooms carry the tag "reception"; quick entry picks the hottest open room of a mode (its room type); my
 * rooms by tab (created, managed, recent, following, favorite; all: created and managed); favourites; hot anchors (users on a seat).
 */
package stubserver.rooms;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import stubserver.Db;
import stubserver.StubServer;

final class RoomLists extends Part {
    RoomLists(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.api("GET", "/home/rooms", call -> {
            String me = call.userId;
            if ("true".equals(call.query("reception"))) return views(open(r -> "reception".equals(r.get("roomTag"))), me);
            String tab = call.query("tab");
            boolean all = tab == null || tab.isEmpty() || "recommend".equals(tab) || "hot".equals(tab) || "all".equals(tab);
            return views(open(r -> all ? !Boolean.FALSE.equals(r.get("systemRecommendationsEnabled"))
                    : tab.equals(r.get("roomType")) || tab.equals(r.get("categoryCode")) || tab.equals(r.get("roomTag"))), me);
        });
        server.api("GET", "/home/rooms/quick-entry", call -> {
            List<Map<String, Object>> rooms = open(r -> String.valueOf(call.query("mode")).equals(r.get("roomType")));
            return rooms.isEmpty() ? null : Db.row("roomId", rooms.get(0).get("roomId"));
        });
        server.api("GET", "/my/rooms", call -> {
            String me = call.me();
            String tab = call.query("tab") == null ? "all" : call.query("tab");
            List<Map<String, Object>> out = new ArrayList<>();
            if ("recent".equals(tab)) {
                List<Map<String, Object>> visits = new ArrayList<>(db.where("roomVisits", "userId", me));
                visits.sort(Comparator.comparingLong(v -> -num(v.get("at"))));
                for (Map<String, Object> v : visits) out.add(room((String) v.get("roomId")));
            } else if ("favorite".equals(tab)) {
                out = favorites(me);
            } else {
                for (Map<String, Object> r : db.table("rooms")) {
                    String roomId = (String) r.get("roomId");
                    boolean created = isOwner(r, me);
                    boolean managed = adminRole(roomId, me) != null;
                    if ("created".equals(tab) ? created : "managed".equals(tab) ? managed
                            : "following".equals(tab) ? has("follows", "followerId", me, "followeeId", r.get("ownerUserId"))
                            : created || managed) out.add(r);
                }
            }
            return views(out, me);
        });
        server.api("GET", "/favorites/rooms", call -> views(favorites(call.me()), call.userId));
        server.api("GET", "/home/anchors", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> r : open(r -> true)) for (Map<String, Object> s : db.where("seats", "roomId", r.get("roomId"))) {
                Object owner = s.get("userId");
                if (owner == null || seen.contains(owner)) continue;
                seen.add(owner);
                Map<String, Object> u = user((String) owner);
                out.add(Db.row("userId", owner, "showId", u == null ? null : u.get("showId"), "nickname", nickname((String) owner),
                        "avatarUrl", u == null ? null : u.get("avatarUrl"), "gender", u == null ? null : u.get("gender"),
                        "roomId", r.get("roomId"), "roomName", r.get("name"), "roomHeat", num(r.get("heat"))));
            }
            return out;
        });
    }

    private List<Map<String, Object>> favorites(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : db.where("roomFavorites", "userId", me)) {
            Map<String, Object> r = db.find("rooms", "roomId", f.get("roomId"));
            if (r != null) out.add(r);
        }
        return out;
    }

    /** The open rooms that [keep], homepage-recommended first, then by heat. */
    List<Map<String, Object>> open(Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : db.table("rooms")) if ("open".equals(r.get("status")) && keep.test(r)) out.add(r);
        out.sort(Comparator.comparing((Map<String, Object> r) -> !yes(r.get("homepageRecommended")))
                .thenComparingLong(r -> -num(r.get("heat"))));
        return out;
    }

    List<Map<String, Object>> views(List<Map<String, Object>> rooms, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rooms) out.add(view(this, r, me));
        return out;
    }

    /** A RoomView of [r] as [me] sees it (owner, who is in it, who holds the host seat). */
    static Map<String, Object> view(Part p, Map<String, Object> r, String me) {
        String roomId = (String) r.get("roomId");
        String owner = (String) r.get("ownerUserId");
        List<String> in = p.members(roomId);
        List<Object> avatars = new ArrayList<>();
        for (String uid : in) if (avatars.size() < 3 && p.userField(uid, "avatarUrl") != null) avatars.add(p.userField(uid, "avatarUrl"));
        Map<String, Object> host = p.find("seats", "roomId", roomId, "seatNo", 0);
        String hostId = host == null ? null : (String) host.get("userId");
        return Db.row("roomScope", r.get("roomScope"), "roomTag", r.get("roomTag"), "roomId", roomId, "showId", r.get("showId"),
                "name", r.get("name"), "coverUrl", p.url(r.get("coverUrl")), "heat", num(r.get("heat")), "category", r.get("categoryCode"),
                "type", r.getOrDefault("type", "voice"), "roomType", r.get("roomType"), "status", r.get("status"),
                "reviewReason", r.get("reviewReason"), "backgroundUrl", p.url(r.get("backgroundUrl")), "notice", r.get("notice"),
                "ownerNickname", p.nickname(owner), "ownerAvatar", p.userField(owner, "avatarUrl"),
                "ownerGender", p.userField(owner, "gender"), "onlineAvatars", avatars, "onlineCount", in.size(),
                "owned", p.isOwner(r, me), "hostUserId", hostId, "hostNickname", hostId == null ? null : p.nickname(hostId),
                "hostAvatar", hostId == null ? null : p.userField(hostId, "avatarUrl"),
                "hostGender", hostId == null ? null : p.userField(hostId, "gender"));
    }
}

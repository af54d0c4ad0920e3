/*
 * Stand-in for the app's server, part 3 (the room play modes): what the modes share. A mode's state is kept per room
 * in a map of this class; who may move it (the room's owner or an admin, from part 2's tables "rooms" and
 * "roomAdmins"), the users' views (table "users") and the gift value a user received in a room since a time (table
 * "giftTxns", written by part 4's gift sends).
 */
package stubserver.play;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class PlayRoom {
    static final int NOT_ALLOWED = 40300;
    static final int BAD_STATE = 40900;

    private PlayRoom() {}

    static Map<String, Object> room(Db db, String roomId) {
        return db.get("rooms", "roomId", roomId, 20001);
    }

    static boolean controls(Db db, String roomId, String userId) {
        Map<String, Object> room = room(db, roomId);
        if (userId.equals(room.get("ownerUserId"))) return true;
        for (Map<String, Object> a : db.where("roomAdmins", "roomId", roomId)) {
            if (userId.equals(a.get("userId"))) return true;
        }
        return false;
    }

    /** The caller, who must own or manage [roomId]; else [code]. */
    static String controller(Call call, int code) {
        String me = call.me();
        if (!controls(call.server.db, call.var("roomId"), me)) throw new ApiError(code, "仅房主或管理员可操作");
        return me;
    }

    static Map<String, Object> user(Db db, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId);
        return u == null ? Db.row("userId", userId) : u;
    }

    static String nickname(Db db, String userId) {
        Object n = user(db, userId).get("nickname");
        return n == null ? userId : String.valueOf(n);
    }

    static String avatar(Db db, String userId) {
        Object a = user(db, userId).get("avatarUrl");
        return a == null ? "" : String.valueOf(a);
    }

    /** A user as the auction views show one (AuctionUserView). */
    static Map<String, Object> userView(Db db, String userId, long giftValue) {
        Map<String, Object> u = user(db, userId);
        return Db.row("userId", userId, "nickname", nickname(db, userId), "avatarUrl", avatar(db, userId),
                "gender", u.get("gender"), "giftValue", giftValue);
    }

    /** The coin value of the gifts [receiverId] (any receiver if null) got in [roomId] since [since] (epoch millis). */
    static long received(Db db, String roomId, String receiverId, long since) {
        long sum = 0;
        for (Map<String, Object> t : db.table("giftTxns")) {
            if (!roomId.equals(t.get("roomId")) || num(t.get("createdAt")) < since) continue;
            if (receiverId != null && !receiverId.equals(t.get("receiverId"))) continue;
            sum += num(t.get("coinMinor"));
        }
        return sum;
    }

    static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    @SuppressWarnings("unchecked")
    static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) for (Object o : (List<Object>) v) if (o != null && !String.valueOf(o).isEmpty()) out.add(String.valueOf(o));
        return out;
    }

    static Map<String, Map<String, Object>> perRoom() {
        return new LinkedHashMap<>();
    }

    static void register(StubServer s) {
        new Heartbeat(s).register();
        new Auction(s).register();
        new Companion(s).register();
        new Pk(s).register();
        new Games(s).register();
    }
}

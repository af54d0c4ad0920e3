/*
 * Stand-in for the app's server, part 3: a room's waiting queue (the auction's and the companion hall's guest
 * queues): join, leave, the owner's or an admin's invite (which takes the user off the queue onto the mode's guest
 * seat in table "seats", refused while another holds it or it is locked) and reject.
 */
package stubserver.play;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Queue {
    private final StubServer s;
    private final Map<String, Map<String, Object>> queues = PlayRoom.perRoom();
    private final int inviteSeat;

    /** A queue whose invite seats the user on [inviteSeat]. */
    Queue(StubServer s, int inviteSeat) {
        this.s = s;
        this.inviteSeat = inviteSeat;
    }

    /** Registers the queue's routes under [path]; [withReject] adds the reject route (the companion hall's). */
    void register(String path, boolean withReject) {
        s.api("GET", "/rooms/{roomId}" + path, c -> view(c));
        s.api("POST", "/rooms/{roomId}" + path, c -> {
            List<String> q = of(c.var("roomId"));
            if (!q.contains(c.me())) q.add(c.me());
            return view(c);
        });
        s.api("DELETE", "/rooms/{roomId}" + path, c -> {
            of(c.var("roomId")).remove(c.me());
            return view(c);
        });
        s.api("POST", "/rooms/{roomId}" + path + "/invite", c -> {
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            String roomId = c.var("roomId");
            String user = c.str("userId");
            if (!of(roomId).contains(user)) throw new ApiError(PlayRoom.BAD_STATE, "该用户不在排队中");
            Map<String, Object> seat = null;
            for (Map<String, Object> each : s.db.where("seats", "roomId", roomId)) if (PlayRoom.num(each.get("seatNo")) == inviteSeat) seat = each;
            if (seat == null) seat = s.db.insert("seats", Db.row("roomId", roomId, "seatNo", (long) inviteSeat, "userId", null, "locked", false));
            if (Boolean.TRUE.equals(seat.get("locked")) || seat.get("userId") != null && !user.equals(seat.get("userId"))) {
                throw new ApiError(PlayRoom.BAD_STATE, "嘉宾位已有人");
            }
            of(roomId).remove(user);
            for (Map<String, Object> other : s.db.where("seats", "roomId", roomId)) if (user.equals(other.get("userId"))) other.put("userId", null);
            seat.put("userId", user);
            return Db.row("userId", user, "seatNo", inviteSeat);
        });
        if (withReject) s.api("POST", "/rooms/{roomId}" + path + "/reject", c -> {
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            of(c.var("roomId")).remove(c.str("userId"));
            return view(c);
        });
    }

    @SuppressWarnings("unchecked")
    List<String> of(String roomId) {
        PlayRoom.room(s.db, roomId);
        return (List<String>) queues.computeIfAbsent(roomId, k -> Db.row("users", new ArrayList<String>())).get("users");
    }

    private Map<String, Object> view(Call c) {
        String me = c.me();
        List<String> q = of(c.var("roomId"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < q.size(); i++) {
            String u = q.get(i);
            items.add(Db.row("userId", u, "nickname", PlayRoom.nickname(s.db, u), "avatarUrl", PlayRoom.avatar(s.db, u), "position", i + 1));
        }
        int mine = q.indexOf(me);
        return Db.row("items", items, "queued", mine >= 0, "position", mine >= 0 ? mine + 1 : null,
                "canInvite", PlayRoom.controls(s.db, c.var("roomId"), me));
    }
}

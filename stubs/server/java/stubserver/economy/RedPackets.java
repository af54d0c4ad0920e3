/*
 * Stand-in for the app's server, part 4 (the economy): red packets in rooms. Sending debits the sender's coins and
 * splits the sum at random into the packet's shares (table "redPackets"); each user grabs once (table
 * "redPacketGrabs") and is credited a share; a packet past its time is closed and what is left goes back to the
 * sender. Refusals carry the app's ApiCodes 30030-30037; each change is told to the room (yd.red_packet.v1), and a new
 * packet to the other rooms (yd.red_packet.announcement.v1).
 */
package stubserver.economy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class RedPackets {
    static final long MIN = 100;
    static final long MAX = 1_000_000;
    static final int MAX_COUNT = 100;
    static final int EXPIRE_SECONDS = 300;
    private final StubServer server;
    private final Db db;
    private final Random random = new Random();

    RedPackets(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        server.api("GET", "/red-packets/config", call -> Db.row("enabled", true, "minCoinMinor", MIN, "expireSeconds", EXPIRE_SECONDS,
                "maxCount", MAX_COUNT, "maxCoinMinor", MAX, "tiers", db.table("redPacketTiers")));
        server.api("POST", "/red-packets", this::send);
        server.api("POST", "/red-packets/{packetId}/grab", this::grab);
        server.api("GET", "/red-packets/{packetId}", call -> detail(call.me(), packet(call.var("packetId"))));
        server.api("GET", "/red-packets/{packetId}/grabs", call -> {
            call.me();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : db.where("redPacketGrabs", "packetId", packet(call.var("packetId")).get("packetId"))) {
                String u = String.valueOf(g.get("userId"));
                rows.add(Db.row("userId", u, "nickname", Econ.nickname(db, u), "avatarUrl", Econ.avatar(db, u),
                        "coinMinor", g.get("coinMinor"), "createdAt", Econ.iso(g.get("createdAt"))));
            }
            return Db.row("items", rows);
        });
        server.api("GET", "/rooms/{roomId}/red-packets/active", call -> {
            call.me();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : active(call.var("roomId"))) {
                Map<String, Object> v = detail(null, p);
                v.keySet().retainAll(List.of("packetId", "senderId", "senderNickname", "senderAvatar", "remainingCount", "totalCount",
                        "totalCoinMinor", "expireAt", "serverTime", "availableAt"));
                items.add(v);
            }
            return Db.row("items", items, "total", items.size());
        });
        server.api("GET", "/red-packets/announcements", call -> {
            call.me();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : active(null)) {
                Map<String, Object> room = db.find("rooms", "roomId", p.get("roomId"));
                String nick = Econ.nickname(db, String.valueOf(p.get("senderId")));
                items.add(Db.row("packetId", p.get("packetId"), "roomId", p.get("roomId"), "text", nick + " 发了一个红包，快去抢吧",
                        "senderNickname", nick, "expireAt", Econ.iso(p.get("expireAt")), "serverTime", Econ.iso(Econ.now()),
                        "availableAt", Econ.iso(p.get("createdAt")), "roomName", room == null ? null : room.get("name")));
            }
            Collections.reverse(items);
            return Db.row("items", items.subList(0, Math.min(items.size(), Math.max(call.queryInt("limit", 20), 0))));
        });
    }

    private Map<String, Object> packet(String packetId) {
        Map<String, Object> p = db.get("redPackets", "packetId", packetId, 30030);
        settle(p);
        return p;
    }

    /** Closes [p] when it is past its time (what is left goes back to the sender) or when every share is taken. */
    @SuppressWarnings("unchecked")
    private void settle(Map<String, Object> p) {
        if (!"ACTIVE".equals(p.get("status"))) return;
        List<Object> shares = (List<Object>) p.get("shares");
        if (shares.isEmpty()) {
            p.put("status", "FINISHED");
        } else if (Econ.num(p.get("expireAt")) <= Econ.now()) {
            long left = 0;
            for (Object s : shares) left += Econ.num(s);
            shares.clear();
            p.put("status", "EXPIRED");
            server.wallet.credit(String.valueOf(p.get("senderId")), "coinMinor", left, "red_packet_refund");
            tell(p, "expire");
        }
    }

    private List<Map<String, Object>> active(String roomId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.table("redPackets")) {
            settle(p);
            if ("ACTIVE".equals(p.get("status")) && (roomId == null || roomId.equals(p.get("roomId")))) out.add(p);
        }
        return out;
    }

    private Object send(Call call) {
        String me = call.me();
        String roomId = call.str("roomId");
        if (roomId == null || roomId.isBlank()) throw new ApiError(30033, "参数错误");
        long total = call.str("tierId") != null ? Econ.num(db.get("redPacketTiers", "id", call.str("tierId"), 30033).get("coinMinor"))
                : call.num("totalCoinMinor", 0);
        long count = call.num("totalCount", 0);
        if (call.json().get("totalCoinMinor") != null && call.num("totalCoinMinor", 0) != total) throw new ApiError(30033, "红包金额与档位不符");
        if (count < 1 || count > MAX_COUNT || total > MAX || total < count) throw new ApiError(30033, "红包个数或金额不正确");
        if (total < MIN) throw new ApiError(30034, "红包金额不能低于 " + MIN);
        long balance = server.wallet.debit(me, "coinMinor", total, "red_packet_send");
        List<Object> shares = new ArrayList<>();
        long left = total;
        for (long i = count; i > 1; i--) {
            long most = left - (i - 1);
            long share = 1 + (long) (random.nextDouble() * Math.min(most - 1, 2 * left / i));
            shares.add(Math.min(share, most));
            left -= Math.min(share, most);
        }
        shares.add(left);
        long now = Econ.now();
        Map<String, Object> p = db.insert("redPackets", Db.row("packetId", db.newId("p"), "roomId", roomId, "senderId", me,
                "totalCoinMinor", total, "totalCount", count, "shares", shares, "greeting", call.str("greeting"), "status", "ACTIVE",
                "createdAt", now, "expireAt", now + EXPIRE_SECONDS * 1000L));
        db.insert("roomLedger", Db.row("roomId", roomId, "kind", "expense", "amount", total, "unit", "coin",
                "title", Econ.nickname(db, me) + " 发红包", "createdAt", now));
        tell(p, "send");
        // The other rooms hear of it as an announcement from the IM administrator, as the app takes them.
        Map<String, Object> room = db.find("rooms", "roomId", roomId);
        for (Map<String, Object> r : db.table("rooms")) {
            if (roomId.equals(r.get("roomId"))) continue;
            server.roomEvents.send(String.valueOf(r.get("roomId")), "administrator", Db.row("biz", "yd.red_packet.announcement.v1",
                    "packetId", p.get("packetId"), "roomId", roomId, "roomName", room == null ? null : room.get("name"),
                    "senderNickname", Econ.nickname(db, me)));
        }
        return Db.row("packetId", p.get("packetId"), "roomId", roomId, "totalCoinMinor", total, "totalCount", count,
                "expireAt", Econ.iso(p.get("expireAt")), "serverTime", Econ.iso(now), "coinMinor", balance, "availableAt", Econ.iso(now));
    }

    @SuppressWarnings("unchecked")
    private Object grab(Call call) {
        String me = call.me();
        Map<String, Object> p = packet(call.var("packetId"));
        if (!String.valueOf(p.get("roomId")).equals(call.str("roomId"))) throw new ApiError(30037, "不在红包所在的房间");
        if (me.equals(p.get("senderId"))) throw new ApiError(30035, "不能领取自己的红包");
        for (Map<String, Object> g : db.where("redPacketGrabs", "packetId", p.get("packetId"))) {
            if (me.equals(g.get("userId"))) {
                return Db.row("packetId", p.get("packetId"), "coinMinor", g.get("coinMinor"),
                        "balanceCoinMinor", server.wallet.balance(me, "coinMinor"), "alreadyGrabbed", true);
            }
        }
        if ("EXPIRED".equals(p.get("status"))) throw new ApiError(30036, "红包已过期");
        List<Object> shares = (List<Object>) p.get("shares");
        if (shares.isEmpty()) throw new ApiError(30031, "红包已抢完");
        long share = Econ.num(shares.remove(0));
        db.insert("redPacketGrabs", Db.row("packetId", p.get("packetId"), "userId", me, "coinMinor", share, "createdAt", Econ.now()));
        long balance = server.wallet.credit(me, "coinMinor", share, "red_packet_grab");
        settle(p);
        tell(p, "grab");
        return Db.row("packetId", p.get("packetId"), "coinMinor", share, "balanceCoinMinor", balance, "alreadyGrabbed", false);
    }

    private Map<String, Object> detail(String me, Map<String, Object> p) {
        long mine = 0;
        boolean grabbed = false;
        for (Map<String, Object> g : db.where("redPacketGrabs", "packetId", p.get("packetId"))) {
            if (g.get("userId").equals(me)) {
                grabbed = true;
                mine = Econ.num(g.get("coinMinor"));
            }
        }
        String sender = String.valueOf(p.get("senderId"));
        return Db.row("packetId", p.get("packetId"), "roomId", p.get("roomId"), "senderId", sender, "senderNickname", Econ.nickname(db, sender),
                "senderAvatar", Econ.avatar(db, sender), "totalCoinMinor", p.get("totalCoinMinor"), "totalCount", p.get("totalCount"),
                "remainingCount", ((List<?>) p.get("shares")).size(), "status", p.get("status"), "expireAt", Econ.iso(p.get("expireAt")),
                "serverTime", Econ.iso(Econ.now()), "grabbed", grabbed, "myCoinMinor", mine, "greeting", p.get("greeting"),
                "availableAt", Econ.iso(p.get("createdAt")));
    }

    private void tell(Map<String, Object> p, String op) {
        String roomId = String.valueOf(p.get("roomId"));
        server.roomEvents.send(roomId, "sys", Db.row("biz", "yd.red_packet.v1", "op", op, "packetId", p.get("packetId"),
                "remainingCount", ((List<?>) p.get("shares")).size(), "expireAt", Econ.iso(p.get("expireAt")),
                "serverTime", Econ.iso(Econ.now()), "activeCount", countActive(roomId)));
    }

    private int countActive(String roomId) {
        int n = 0;
        for (Map<String, Object> p : db.where("redPackets", "roomId", roomId)) if ("ACTIVE".equals(p.get("status"))) n++;
        return n;
    }
}

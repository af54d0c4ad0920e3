/*
 * Stand-in for the app's server, part 4 (the economy): the gift catalogue (table "gifts") and its emojis, sending
 * gifts, the gift ledger, a room's seat tallies and ledger, a user's gift collection and crafting. A send is the hub:
 * it debits the sender's coins (or backpack), credits each receiver's charm and points, raises the sender's wealth,
 * and writes a row per receiver to table "giftTxns" (txnId, batchId, senderId, receiverId, roomId, giftId, count,
 * coinMinor, createdAt), which the ranks, the guild data centre and PK heat of the other parts sum; the seat
 * tallies are summed from it too, since the room's last clear and within the hold of 24 hours.
 */
package stubserver.economy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Gifts {
    static final int HOLD_HOURS = 24;
    private final StubServer server;
    private final Db db;

    Gifts(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        server.api("GET", "/gifts", this::catalog);
        server.api("GET", "/gift-emojis", call -> db.table("giftEmojis"));
        server.api("POST", "/gifts/send", this::send);
        server.api("GET", "/gifts/txns", this::ledger);
        server.api("GET", "/rooms/{roomId}/seat-gifts", call -> seatGifts(call, null));
        server.api("POST", "/rooms/{roomId}/seat-gifts/reconcile", call -> {
            List<String> seated = new ArrayList<>();
            Object ids = call.json().get("seatedUserIds");
            if (ids instanceof List) for (Object id : (List<?>) ids) seated.add(String.valueOf(id));
            Map<String, Object> seats = db.find("seatGiftSeats", "roomId", call.var("roomId"));
            if (seats == null) seats = db.insert("seatGiftSeats", Db.row("roomId", call.var("roomId")));
            seats.put("userIds", seated);
            return seatGifts(call, seated);
        });
        server.api("POST", "/rooms/{roomId}/seat-gifts/clear", this::clear);
        server.api("GET", "/rooms/{roomId}/ledger", call -> {
            call.me();
            String tab = call.query("tab") == null ? "income" : call.query("tab");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : db.where("roomLedger", "roomId", call.var("roomId"))) {
                if (tab.equals(r.get("kind"))) rows.add(Db.row("kind", r.get("kind"), "amount", r.get("amount"), "unit", r.get("unit"),
                        "title", r.get("title"), "createdAt", Econ.iso(r.get("createdAt"))));
            }
            Collections.reverse(rows);
            return Db.row("items", Econ.page(call, rows));
        });
        server.api("GET", "/profile/{userId}/gift-collection", this::collection);
        server.api("GET", "/gifts/craft/targets", this::craftTargets);
        server.api("POST", "/gifts/craft/preview", call -> preview(call.me(), call));
        server.api("POST", "/gifts/craft", this::craft);
    }

    /** The catalogue, filtered by category (ALL: every one) and by type where it names a gift type. */
    private Object catalog(Call call) {
        String category = call.query("category");
        String type = call.query("type");
        Set<Object> types = new LinkedHashSet<>();
        for (Map<String, Object> g : db.table("gifts")) types.add(g.get("giftType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : db.table("gifts")) {
            if (category != null && !category.isEmpty() && !category.equals("ALL") && !category.equals(g.get("category"))) continue;
            if (type != null && types.contains(type) && !type.equals(g.get("giftType"))) continue;
            rows.add(Econ.giftView(g, null));
        }
        return Db.row("total", rows.size(), "items", Econ.page(rows, call.queryInt("page", 0), call.queryInt("size", 100)));
    }

    private Object send(Call call) {
        String me = call.me();
        Map<String, Object> gift = Econ.gift(db, call.str("giftId"));
        if (Econ.num(gift.get("durationDays")) > 0) throw new ApiError(30011, "装扮不能赠送");
        long count = call.num("count", 1);
        if (count < 1) throw new ApiError(400, "数量无效");
        List<String> targets = new ArrayList<>();
        for (String t : String.valueOf(call.str("targetUserId")).split(",")) {
            if (!t.isBlank() && !targets.contains(t.trim())) targets.add(t.trim());
        }
        if (targets.isEmpty() || targets.contains("null")) throw new ApiError(400, "请选择收礼人");
        if (targets.contains(me)) throw new ApiError(30012, "不能给自己送礼");
        String roomId = call.str("roomId") == null || call.str("roomId").isBlank() ? null : call.str("roomId");
        long each = Econ.num(gift.get("priceCoinMinor")) * count;
        long total = each * targets.size();
        if (call.bool("fromBackpack")) Econ.takeFromBackpack(db, me, (String) gift.get("giftId"), count * targets.size());
        else server.wallet.debit(me, "coinMinor", total, "gift_send");
        server.wallet.credit(me, "wealth", total, "gift_send");
        String batchId = db.newId("b");
        long now = Econ.now();
        List<Map<String, Object>> received = new ArrayList<>();
        List<Map<String, Object>> events = new ArrayList<>();
        for (String target : targets) {
            String txnId = db.newId("gt");
            db.insert("giftTxns", Db.row("txnId", txnId, "batchId", batchId, "senderId", me, "receiverId", target, "roomId", roomId,
                    "giftId", gift.get("giftId"), "count", count, "coinMinor", each, "createdAt", now));
            server.wallet.credit(target, "charmMinor", each, "gift_received");
            server.wallet.credit(target, "points", each, "gift_received");
            received.add(Db.row("userId", target, "coinMinor", each));
            if (roomId != null) {
                db.insert("roomLedger", Db.row("roomId", roomId, "kind", "income", "amount", each, "unit", "coin",
                        "title", Econ.nickname(db, me) + " 送给 " + Econ.nickname(db, target) + " " + gift.get("name") + "×" + count, "createdAt", now));
                Map<String, Object> event = Db.row("biz", "yd.gift.v1", "eventId", txnId, "batchId", batchId, "roomId", roomId,
                        "giftId", gift.get("giftId"), "giftType", gift.get("giftType"), "effectVersion", Econ.num(gift.get("effectVersion")),
                        "senderId", me, "senderNick", Econ.nickname(db, me), "targetId", target, "targetNick", Econ.nickname(db, target),
                        "giftName", gift.get("name"), "count", count, "iconUrl", gift.get("iconUrl") == null ? "" : gift.get("iconUrl"),
                        "animUrl", gift.get("animUrl") == null ? "" : gift.get("animUrl"), "sentAtMs", now, "expiresAtMs", now + 60_000,
                        "effects", gift.get("effects"), "playbackPolicy", gift.get("playbackPolicy"));
                events.add(event);
                server.roomEvents.send(roomId, "sys", event);
            }
        }
        return Db.row("coinMinor", server.wallet.balance(me, "coinMinor"), "transactionId", db.newId("t"), "received", received,
                "batchId", batchId, "replayed", false, "giftEvents", events);
    }

    /** The caller's gift rows, newest first: tab all, received or sent. */
    private Object ledger(Call call) {
        String me = call.me();
        String tab = call.query("tab") == null ? "all" : call.query("tab");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : db.table("giftTxns")) {
            boolean sent = me.equals(t.get("senderId"));
            boolean got = me.equals(t.get("receiverId"));
            if (!(sent && !tab.equals("received") || got && !tab.equals("sent"))) continue;
            String peer = String.valueOf(sent ? t.get("receiverId") : t.get("senderId"));
            Map<String, Object> gift = db.find("gifts", "giftId", t.get("giftId"));
            rows.add(Db.row("txnId", t.get("txnId"), "direction", sent ? "sent" : "received", "giftId", t.get("giftId"),
                    "giftName", gift == null ? null : gift.get("name"), "giftIconUrl", gift == null ? null : gift.get("iconUrl"),
                    "peerUserId", peer, "peerNickname", Econ.nickname(db, peer), "peerAvatar", Econ.avatar(db, peer), "count", t.get("count"),
                    "coinMinor", t.get("coinMinor"), "roomId", t.get("roomId"), "createdAt", Econ.iso(t.get("createdAt"))));
        }
        Collections.reverse(rows);
        return Db.row("total", rows.size(), "items", Econ.page(call, rows));
    }

    /** The tallies of the room's receivers (or of [asked], or of the userIds query): gift value since the last clear, within the hold. */
    private Object seatGifts(Call call, List<String> asked) {
        call.me();
        String roomId = call.var("roomId");
        Map<String, Object> clear = db.find("seatGiftClears", "roomId", roomId);
        long cleared = clear == null ? -1 : Econ.num(clear.get("clearedAt"));
        long held = Econ.now() - HOLD_HOURS * 3_600_000L;
        Map<String, long[]> tally = new LinkedHashMap<>();
        if (asked == null && call.query("userIds") != null && !call.query("userIds").isBlank()) {
            asked = new ArrayList<>();
            for (String id : call.query("userIds").split(",")) if (!id.isBlank()) asked.add(id.trim());
        }
        if (asked != null) for (String id : asked) tally.put(id, new long[] {0, 0});
        for (Map<String, Object> t : db.where("giftTxns", "roomId", roomId)) {
            long at = Econ.num(t.get("createdAt"));
            String to = String.valueOf(t.get("receiverId"));
            if (at < held || at <= cleared || asked != null && !asked.contains(to)) continue;
            long[] v = tally.computeIfAbsent(to, k -> new long[] {0, 0});
            v[0] += Econ.num(t.get("coinMinor"));
            v[1] = Math.max(v[1], at);
        }
        Map<String, Object> seats = db.find("seatGiftSeats", "roomId", roomId);
        Object seated = seats == null ? List.of() : seats.get("userIds");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, long[]> e : tally.entrySet()) {
            Map<String, Object> user = db.find("users", "userId", e.getKey());
            items.add(Db.row("userId", e.getKey(), "coinMinor", e.getValue()[0], "onSeat", ((List<?>) seated).contains(e.getKey()),
                    "expiresAt", e.getValue()[1] == 0 ? null : Econ.iso(e.getValue()[1] + HOLD_HOURS * 3_600_000L),
                    "gender", user == null ? null : user.get("gender"), "hatScore", 0L));
        }
        return Db.row("holdHours", HOLD_HOURS, "items", items, "guildHatsEnabled", false);
    }

    /** Clears the room's tallies; only its owner or an admin may (where the room is known). */
    private Object clear(Call call) {
        String me = call.me();
        String roomId = call.var("roomId");
        Map<String, Object> room = db.find("rooms", "roomId", roomId);
        boolean admin = false;
        for (Map<String, Object> a : db.where("roomAdmins", "roomId", roomId)) admin |= me.equals(a.get("userId"));
        if (room != null && !me.equals(room.get("ownerUserId")) && !admin) throw new ApiError(20010, "仅房主或管理员可清空");
        Map<String, Object> clear = db.find("seatGiftClears", "roomId", roomId);
        if (clear == null) clear = db.insert("seatGiftClears", Db.row("roomId", roomId));
        clear.put("clearedAt", Econ.now());
        return Db.row("clearedAt", Econ.iso(clear.get("clearedAt")), "holdHours", HOLD_HOURS);
    }

    /** Every sendable gift with how many of it the user received (or sent); lit where any. */
    private Object collection(Call call) {
        call.me();
        String userId = call.var("userId");
        String direction = "sent".equals(call.query("direction")) ? "sent" : "received";
        List<Map<String, Object>> items = new ArrayList<>();
        long totalCount = 0;
        for (Map<String, Object> g : db.table("gifts")) {
            if (Econ.num(g.get("durationDays")) > 0) continue;
            long n = 0;
            for (Map<String, Object> t : db.where("giftTxns", direction.equals("sent") ? "senderId" : "receiverId", userId)) {
                if (g.get("giftId").equals(t.get("giftId"))) n += Econ.num(t.get("count"));
            }
            totalCount += n;
            items.add(Db.row("giftId", g.get("giftId"), "giftName", g.get("name"), "iconUrl", g.get("iconUrl"), "count", n, "lit", n > 0));
        }
        return Db.row("direction", direction, "total", items.size(), "totalCount", totalCount,
                "items", Econ.page(items, call.queryInt("page", 0), call.queryInt("size", 24)));
    }

    private static Map<String, Object> craftGift(Map<String, Object> g) {
        return Db.row("giftId", g.get("giftId"), "name", g.get("name"), "iconUrl", g.get("iconUrl"), "coinMinor", g.get("priceCoinMinor"));
    }

    private Object craftTargets(Call call) {
        String me = call.me();
        long value = 0;
        for (Map<String, Object> row : Econ.backpack(db, me)) {
            Map<String, Object> g = db.find("gifts", "giftId", row.get("giftId"));
            if (g != null && Econ.num(g.get("durationDays")) == 0) value += Econ.num(g.get("priceCoinMinor")) * Econ.num(row.get("count"));
        }
        List<Map<String, Object>> targets = new ArrayList<>();
        for (Map<String, Object> g : db.table("gifts")) if (Boolean.TRUE.equals(g.get("craftable"))) targets.add(craftGift(g));
        return Db.row("backpackValueMinor", value, "targets", targets);
    }

    /** The craft's lines and values: feasible when the materials are held, are not the target and are worth at least it. */
    private Map<String, Object> preview(String me, Call call) {
        Map<String, Object> target = Econ.gift(db, call.str("targetGiftId"));
        if (!Boolean.TRUE.equals(target.get("craftable"))) throw new ApiError(30013, "该礼物不可合成");
        List<Map<String, Object>> lines = new ArrayList<>();
        long value = 0;
        boolean feasible = call.json().get("materials") instanceof List && !((List<?>) call.json().get("materials")).isEmpty();
        for (Object o : call.json().get("materials") instanceof List ? (List<?>) call.json().get("materials") : List.of()) {
            Map<?, ?> m = (Map<?, ?>) o;
            Map<String, Object> g = Econ.gift(db, String.valueOf(m.get("giftId")));
            long qty = Econ.num(m.get("qty"));
            Map<String, Object> held = Econ.held(db, me, String.valueOf(g.get("giftId")));
            feasible &= qty > 0 && held != null && Econ.num(held.get("count")) >= qty && !g.get("giftId").equals(target.get("giftId"))
                    && Econ.num(g.get("durationDays")) == 0;
            value += Econ.num(g.get("priceCoinMinor")) * qty;
            Map<String, Object> line = craftGift(g);
            line.put("qty", qty);
            lines.add(line);
        }
        long targetValue = Econ.num(target.get("priceCoinMinor"));
        return Db.row("target", craftGift(target), "materials", lines, "materialValueMinor", value, "targetValueMinor", targetValue,
                "feasible", feasible && value >= targetValue);
    }

    private Object craft(Call call) {
        String me = call.me();
        Map<String, Object> p = preview(me, call);
        if (!Boolean.TRUE.equals(p.get("feasible"))) throw new ApiError(30014, "材料不足，无法合成");
        for (Object o : (List<?>) p.get("materials")) {
            Map<?, ?> line = (Map<?, ?>) o;
            Econ.takeFromBackpack(db, me, String.valueOf(line.get("giftId")), Econ.num(line.get("qty")));
        }
        Econ.addToBackpack(db, me, call.str("targetGiftId"), 1, 0);
        return Db.row("craftId", db.newId("c"), "target", p.get("target"), "materialValueMinor", p.get("materialValueMinor"),
                "targetValueMinor", p.get("targetValueMinor"));
    }
}

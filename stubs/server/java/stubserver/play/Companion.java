/*
 * Stand-in for the app's server, part 3: the companion hall of a room, opened as the host (owner or admin) reports
 * the room's seats. A guest (the boss) applies or is seen on the guest seat (9) of the seats reported, the
 * host (owner or admin, seat 0) recruits and shows the guest's demand (its skill by name, from part 5's skill
 * dictionary, table "skills"), auditions the talents seated on seats 1 to 8
 * one by one, the talents and their quantity are selected (by the guest, or by the host tapping a talent's seat), the host bills a unit price (the PAY card, its bill
 * "pending", as the app reads it) and the guest pays it ("paid"): the
 * guest's coins are debited and each selected talent is credited points for their quantity (the ledger of the day).
 */
package stubserver.play;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Companion {
    private final StubServer s;
    private final Map<String, Map<String, Object>> rooms = PlayRoom.perRoom();

    Companion(StubServer s) {
        this.s = s;
    }

    void register() {
        new Queue(s, 9).register("/companion/queue", true);
        s.api("GET", "/rooms/{roomId}/companion", c -> snapshot(c.var("roomId"), c.me()));
        s.api("GET", "/rooms/{roomId}/companion/barrage", c -> s.db.where("companionBarrage", "roomId", room(c)));
        s.api("GET", "/rooms/{roomId}/companion/ledger", c -> {
            String date = c.query("date") == null || c.query("date").isEmpty() ? today() : c.query("date");
            List<Map<String, Object>> items = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> row : s.db.where("companionLedger", "roomId", room(c))) {
                if (!date.equals(row.get("date"))) continue;
                items.add(row);
                total += PlayRoom.num(row.get("dueCoin"));
            }
            return Db.row("date", date, "totalCoin", total, "items", items);
        });
        s.api("POST", "/rooms/{roomId}/companion/apply-guest", c -> {
            Map<String, Object> st = state(c);
            if (st.get("guestUserId") != null && !c.me().equals(st.get("guestUserId"))) throw new ApiError(PlayRoom.BAD_STATE, "已有老板在麦上");
            st.put("guestUserId", c.me());
            return seats(c, st);
        });
        host("/recruit", (c, st) -> st.put("open", true));
        s.api("POST", "/rooms/{roomId}/companion/publish-demand", c -> {
            Map<String, Object> st = state(c);
            if (!c.me().equals(st.get("guestUserId")) && !PlayRoom.controls(s.db, room(c), c.me())) throw new ApiError(PlayRoom.NOT_ALLOWED, "仅老板或主持可发布需求");
            for (String f : new String[] {"skill", "gender", "rank", "remark"}) st.put(f, c.str(f) == null ? "" : c.str(f));
            Map<String, Object> skill = s.db.find("skills", "skillId", st.get("skill"));
            st.put("skillName", skill == null ? st.get("skill") : skill.get("name"));
            st.put("title", st.get("skillName"));
            st.put("card", "DEMAND");
            return changed(c, st);
        });
        host("/hide-demand", (c, st) -> st.put("card", "BARRAGE"));
        host("/audition/start", (c, st) -> { st.put("card", "AUDITION"); st.put("talentAuditioning", true); audition(st, c, firstTalentSeat(st, 0)); });
        host("/audition/next", (c, st) -> audition(st, c, firstTalentSeat(st, st.get("auditionSeat") == null ? 0 : (Integer) st.get("auditionSeat"))));
        host("/audition/designate", (c, st) -> audition(st, c, (int) c.num("seatNo", 1)));
        host("/audition/stop", (c, st) -> { st.put("auditionSeat", null); st.put("auditionUserId", null); });
        host("/audition/end", (c, st) -> { st.put("card", "SELECT"); st.put("talentAuditioning", false); st.put("auditionSeat", null); st.put("auditionUserId", null); });
        host("/audition/finish", (c, st) -> { st.put("card", "SELECT"); st.put("talentAuditioning", false); });
        host("/audition/talent-end", (c, st) -> audition(st, c, firstTalentSeat(st, st.get("auditionSeat") == null ? 0 : (Integer) st.get("auditionSeat"))));
        host("/talk", (c, st) -> st.put("card", "TALK"));
        host("/audition/clear-unselected", (c, st) -> {
            List<String> kicks = new ArrayList<>();
            picks(st).removeIf(p -> {
                if (Boolean.TRUE.equals(p.get("selected"))) return false;
                kicks.add(String.valueOf(p.get("userId")));
                return true;
            });
            st.put("kickUserIds", kicks);
        });
        host("/next-round", (c, st) -> {
            st.put("roundId", s.db.newId("ch"));
            st.put("card", "BARRAGE");
            picks(st).clear();
            st.put("bill", null);
            st.put("kickUserIds", new ArrayList<String>());
        });
        s.api("POST", "/rooms/{roomId}/companion/seats", c -> {
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            return seats(c, state(c));
        });
        s.api("POST", "/rooms/{roomId}/companion/select", c -> {
            Map<String, Object> st = picker(c);
            Map<String, Object> p = pick(st, c.str("userId"));
            p.put("selected", !Boolean.TRUE.equals(p.get("selected")));
            if (p.get("qty") == null) p.put("qty", 1);
            return changed(c, st);
        });
        s.api("POST", "/rooms/{roomId}/companion/qty", c -> {
            Map<String, Object> st = picker(c);
            long qty = c.num("qty", 1);
            if (qty < 1) throw new ApiError(PlayRoom.BAD_STATE, "数量无效");
            pick(st, c.str("userId")).put("qty", (int) qty);
            return changed(c, st);
        });
        host("/bill", (c, st) -> {
            long unit = c.num("unitPrice", 0);
            if (unit <= 0) throw new ApiError(PlayRoom.BAD_STATE, "单价无效");
            List<Map<String, Object>> lines = new ArrayList<>();
            long due = 0;
            for (Map<String, Object> p : picks(st)) {
                if (!Boolean.TRUE.equals(p.get("selected"))) continue;
                int qty = p.get("qty") == null ? 1 : ((Number) p.get("qty")).intValue();
                due += unit * qty;
                lines.add(Db.row("userId", p.get("userId"), "nickname", p.get("nickname"), "qty", qty, "points", unit * qty));
            }
            if (lines.isEmpty()) throw new ApiError(PlayRoom.BAD_STATE, "老板还未选择达人");
            st.put("bill", Db.row("billId", s.db.newId("bill"), "status", "pending", "unitPrice", unit, "dueCoin", due, "lines", lines));
            st.put("card", "PAY");
        });
        host("/bill/void", (c, st) -> { st.put("bill", null); st.put("card", "SELECT"); });
        s.api("POST", "/rooms/{roomId}/companion/pay", c -> {
            Map<String, Object> st = guest(c);
            @SuppressWarnings("unchecked") Map<String, Object> bill = (Map<String, Object>) st.get("bill");
            if (bill == null || !"pending".equals(bill.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "没有待支付的账单");
            s.wallet.debit(c.me(), "coinMinor", PlayRoom.num(bill.get("dueCoin")), "companion bill " + bill.get("billId"));
            @SuppressWarnings("unchecked") List<Map<String, Object>> lines = (List<Map<String, Object>>) bill.get("lines");
            List<Map<String, Object>> talents = new ArrayList<>();
            int totalQty = 0;
            for (Map<String, Object> line : lines) {
                s.wallet.credit(String.valueOf(line.get("userId")), "points", PlayRoom.num(line.get("points")), "companion bill " + bill.get("billId"));
                totalQty += ((Number) line.get("qty")).intValue();
                talents.add(line);
            }
            bill.put("status", "paid");
            String g = c.me();
            s.db.insert("companionLedger", Db.row("roomId", room(c), "date", today(), "billId", bill.get("billId"), "status", "PAID",
                    "createdAt", java.time.Instant.now().toString(), "guestUserId", g, "guestNickname", PlayRoom.nickname(s.db, g),
                    "guestAvatar", PlayRoom.avatar(s.db, g), "skill", st.get("skill"), "talentCount", talents.size(), "totalQty", totalQty,
                    "dueCoin", bill.get("dueCoin"), "unitPrice", bill.get("unitPrice"), "talents", talents));
            return changed(c, st);
        });
    }

    private interface Step {
        void apply(Call c, Map<String, Object> st);
    }

    /** A step only the room's owner or an admin may take. */
    private void host(String path, Step step) {
        s.api("POST", "/rooms/{roomId}/companion" + path, c -> {
            Map<String, Object> st = state(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            if (c.json().get("seats") != null) seatMap(st, c.json().get("seats"));
            step.apply(c, st);
            return changed(c, st);
        });
    }

    private String room(Call c) {
        PlayRoom.room(s.db, c.var("roomId"));
        return c.var("roomId");
    }

    private Map<String, Object> state(Call c) {
        return rooms.computeIfAbsent(room(c), k -> Db.row("open", true, "card", "BARRAGE", "roundId", s.db.newId("ch"),
                "picks", new ArrayList<Map<String, Object>>(), "kickUserIds", new ArrayList<String>(), "seats", new java.util.TreeMap<Integer, String>()));
    }

    private Map<String, Object> guest(Call c) {
        Map<String, Object> st = state(c);
        if (!c.me().equals(st.get("guestUserId"))) throw new ApiError(PlayRoom.NOT_ALLOWED, "仅老板可操作");
        return st;
    }

    /** The hall for a pick or its count: the guest's own, or the host's, who picks for the guest from a talent's seat. */
    private Map<String, Object> picker(Call c) {
        Map<String, Object> st = state(c);
        if (!c.me().equals(st.get("guestUserId")) && !PlayRoom.controls(s.db, room(c), c.me())) throw new ApiError(PlayRoom.NOT_ALLOWED, "仅老板或主持可选择达人");
        return st;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> picks(Map<String, Object> st) {
        return (List<Map<String, Object>>) st.get("picks");
    }

    @SuppressWarnings("unchecked")
    private static java.util.TreeMap<Integer, String> seatsOf(Map<String, Object> st) {
        return (java.util.TreeMap<Integer, String>) st.get("seats");
    }

    private Map<String, Object> pick(Map<String, Object> st, String userId) {
        for (Map<String, Object> p : picks(st)) if (String.valueOf(p.get("userId")).equals(userId)) return p;
        if (userId == null || !seatsOf(st).containsValue(userId)) throw new ApiError(PlayRoom.BAD_STATE, "该达人不在麦上");
        Integer seat = null;
        for (Map.Entry<Integer, String> e : seatsOf(st).entrySet()) if (userId.equals(e.getValue())) seat = e.getKey();
        Map<String, Object> p = Db.row("userId", userId, "nickname", PlayRoom.nickname(s.db, userId), "avatar", PlayRoom.avatar(s.db, userId),
                "seatNo", seat, "selected", false, "qty", null);
        picks(st).add(p);
        return p;
    }

    @SuppressWarnings("unchecked")
    private void seatMap(Map<String, Object> st, Object seats) {
        if (!(seats instanceof List)) return;
        seatsOf(st).clear();
        for (Object o : (List<Object>) seats) {
            Map<String, Object> slot = (Map<String, Object>) o;
            Object u = slot.get("userId");
            if (u != null && !String.valueOf(u).isEmpty()) seatsOf(st).put(((Number) slot.get("seatNo")).intValue(), String.valueOf(u));
        }
        if (seatsOf(st).get(9) != null) st.put("guestUserId", seatsOf(st).get(9));
    }

    private Map<String, Object> seats(Call c, Map<String, Object> st) {
        seatMap(st, c.json().get("seats"));
        return changed(c, st);
    }

    /** The first seat past [after] (1 to 8) with a talent on it, or null. */
    private static Integer firstTalentSeat(Map<String, Object> st, int after) {
        for (Map.Entry<Integer, String> e : seatsOf(st).entrySet()) if (e.getKey() > after && e.getKey() >= 1 && e.getKey() <= 8) return e.getKey();
        return null;
    }

    private void audition(Map<String, Object> st, Call c, Integer seat) {
        if (seat != null && (seat < 1 || seat > 8 || !seatsOf(st).containsKey(seat))) throw new ApiError(PlayRoom.BAD_STATE, "该麦位没有达人");
        String user = seat == null ? null : seatsOf(st).get(seat);
        st.put("auditionSeat", seat);
        st.put("auditionUserId", user);
        if (user != null) pick(st, user);
    }

    private static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    private Map<String, Object> changed(Call c, Map<String, Object> st) {
        s.roomEvents.send(c.var("roomId"), "sys", Db.row("biz", "yd.companion_hall.v1", "roomId", c.var("roomId"),
                "card", st.get("card"), "roundId", st.get("roundId"), "kickUserIds", st.get("kickUserIds")));
        return snapshot(c.var("roomId"), c.me());
    }

    /** The hall as the caller [me] sees it: hostOnSeat0 and guestOnSeat9 tell whether they are the host on seat 0 or the guest on seat 9. */
    private Map<String, Object> snapshot(String roomId, String me) {
        PlayRoom.room(s.db, roomId);
        Map<String, Object> st = rooms.get(roomId);
        if (st == null) return Db.row("open", false, "card", "BARRAGE");
        java.util.TreeMap<Integer, String> seats = seatsOf(st);
        String host = seats.get(0), guest = (String) st.get("guestUserId");
        String aud = (String) st.get("auditionUserId");
        Map<String, Object> snap = Db.row("open", st.get("open"), "card", st.get("card"), "roundId", st.get("roundId"));
        for (String f : new String[] {"title", "skill", "skillName", "gender", "rank", "remark"}) snap.put(f, st.get(f) == null ? "" : st.get(f));
        snap.put("skillId", "");
        snap.put("auditionSeat", st.get("auditionSeat"));
        snap.put("auditionUserId", aud);
        snap.put("auditionNickname", aud == null ? null : PlayRoom.nickname(s.db, aud));
        snap.put("auditionAvatar", aud == null ? null : PlayRoom.avatar(s.db, aud));
        snap.put("picks", picks(st));
        snap.put("kickUserIds", st.get("kickUserIds"));
        snap.put("bill", st.get("bill"));
        snap.put("hostOnSeat0", me.equals(host) && PlayRoom.controls(s.db, roomId, host));
        snap.put("guestOnSeat9", me.equals(guest) && guest.equals(seats.get(9)));
        snap.put("hasGuest", guest != null);
        snap.put("talentAuditioning", Boolean.TRUE.equals(st.get("talentAuditioning")));
        snap.put("guestUnlocked", guest != null);
        snap.put("talentCanSit", true);
        return snap;
    }
}

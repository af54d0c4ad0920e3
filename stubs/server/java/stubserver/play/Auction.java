/*
 * Stand-in for the app's server, part 3: the auction mode of a room, in the app's phases (IDLE, SETUP, BIDDING,
 * ENDED). The owner or an admin starts a round (SETUP) with the room's seated users in seat order, as the app sends
 * them; the host who starts it sits on seat 0, the first other seated user is the guest (seat 1) and the next three
 * bid from seats 2 to 4. The guest's setup (prize, bid gifts, values) waits for review in SETUP with a review token,
 * which moves it to BIDDING and is spent there (the app reads a token as a review still pending); a bid sends a bid
 * gift to the guest (debited from the bidder's coins through the wallet, written to "giftTxns"), and the round ends
 * (ENDED) FLOPPED or SETTLED.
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

final class Auction {
    private final StubServer s;
    private final Map<String, Map<String, Object>> rooms = PlayRoom.perRoom();
    /** A bid's answer by its bidder and idempotencyKey: a retried bid is answered again, not debited again. */
    private final Map<String, Map<String, Object>> bidAnswers = PlayRoom.perRoom();

    Auction(StubServer s) {
        this.s = s;
    }

    void register() {
        new Queue(s, 1).register("/auction/queue", false);
        s.api("GET", "/rooms/{roomId}/auction", c -> snapshot(c.var("roomId"), c.me()));
        s.api("POST", "/rooms/{roomId}/auction/start", c -> {
            String me = PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> st = rooms.get(c.var("roomId"));
            if (st != null && "BIDDING".equals(st.get("phase"))) throw new ApiError(PlayRoom.BAD_STATE, "拍卖进行中");
            st = Db.row("phase", "SETUP", "roundId", s.db.newId("au"), "controllerUserId", me, "bids", new LinkedHashMap<String, Long>());
            rooms.put(c.var("roomId"), st);
            seats(st, PlayRoom.strings(c.json().get("seatedUserIds")), me);
            event(c.var("roomId"), st, "start");
            return snapshot(c.var("roomId"), me);
        });
        s.api("POST", "/rooms/{roomId}/auction/seats", c -> {
            Map<String, Object> st = round(c);
            seats(st, PlayRoom.strings(c.json().get("seatedUserIds")), PlayRoom.controller(c, PlayRoom.NOT_ALLOWED));
            return snapshot(c.var("roomId"), c.me());
        });
        s.api("POST", "/rooms/{roomId}/auction/setup", c -> {
            Map<String, Object> st = round(c);
            String me = c.me();
            if (!me.equals(st.get("guestUserId")) && !PlayRoom.controls(s.db, c.var("roomId"), me)) throw new ApiError(PlayRoom.NOT_ALLOWED, "仅嘉宾或主持可设置");
            String expected = c.str("expectedRoundId");
            if (expected != null && !expected.isEmpty() && !expected.equals(st.get("roundId"))) throw new ApiError(PlayRoom.BAD_STATE, "本轮已变化");
            if (!"SETUP".equals(st.get("phase"))) throw new ApiError(PlayRoom.BAD_STATE, "当前阶段不能设置");
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (String id : PlayRoom.strings(c.json().get("giftIds"))) {
                Map<String, Object> g = s.db.find("gifts", "giftId", id);
                if (g != null) gifts.add(bidGift(g));
            }
            st.put("bidGifts", gifts.isEmpty() ? catalogGifts() : gifts);
            st.put("value", Db.row("giftValue", c.num("giftValue", 0), "minGiftValue", c.num("minGiftValue", 100)));
            st.put("relation", Db.row("code", c.str("category"), "name", c.str("category")));
            st.put("customPrize", c.str("customPrize"));
            st.put("reviewToken", s.db.newId("rv"));
            event(c.var("roomId"), st, "setup");
            return snapshot(c.var("roomId"), me);
        });
        s.api("POST", "/rooms/{roomId}/auction/phase", c -> {
            Map<String, Object> st = round(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            if (!"BIDDING".equals(c.str("phase")) || !"SETUP".equals(st.get("phase"))
                    || !String.valueOf(st.get("reviewToken")).equals(c.str("reviewToken"))) {
                throw new ApiError(PlayRoom.BAD_STATE, "审核信息已变化");
            }
            st.put("phase", "BIDDING");
            st.remove("reviewToken");
            st.put("biddingStartedAt", java.time.Instant.now().toString());
            event(c.var("roomId"), st, "bidding");
            return snapshot(c.var("roomId"), c.me());
        });
        s.api("POST", "/rooms/{roomId}/auction/bid", c -> {
            Map<String, Object> st = round(c);
            String me = c.me();
            String key = me + " " + c.str("idempotencyKey");
            if (bidAnswers.containsKey(key)) return bidAnswers.get(key);
            if (!"BIDDING".equals(st.get("phase"))) throw new ApiError(PlayRoom.BAD_STATE, "当前不在竞拍阶段");
            String roundId = c.str("roundId");
            if (roundId != null && !roundId.equals(st.get("roundId"))) throw new ApiError(PlayRoom.BAD_STATE, "本轮已结束");
            Map<String, Object> gift = null;
            for (Map<String, Object> g : gifts(st)) if (String.valueOf(g.get("giftId")).equals(c.str("giftId"))) gift = g;
            if (gift == null) throw new ApiError(PlayRoom.BAD_STATE, "该礼物不能出价");
            long count = Math.max(1, c.num("count", 1));
            long value = PlayRoom.num(gift.get("coinMinor")) * count;
            String guest = (String) st.get("guestUserId");
            long balance = s.wallet.debit(me, "coinMinor", value, "auction bid " + st.get("roundId"));
            String txn = s.db.newId("t");
            s.db.insert("giftTxns", Db.row("txnId", txn, "batchId", txn, "senderId", me, "receiverId", guest,
                    "roomId", c.var("roomId"), "giftId", gift.get("giftId"), "count", count, "coinMinor", value,
                    "createdAt", System.currentTimeMillis()));
            if (guest != null) s.wallet.credit(guest, "charmMinor", value, "auction bid " + st.get("roundId"));
            bids(st).merge(me, value, Long::sum);
            Map<String, Object> snap = snapshot(c.var("roomId"), me);
            snap.put("giftReceipt", Db.row("coinMinor", balance, "transactionId", txn, "batchId", txn,
                    "received", List.of(Db.row("userId", guest, "coinMinor", value))));
            event(c.var("roomId"), st, "bid");
            bidAnswers.put(key, snap);
            return snap;
        });
        s.api("POST", "/rooms/{roomId}/auction/end", c -> {
            Map<String, Object> st = round(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            String roundId = c.str("roundId");
            if (roundId != null && !roundId.equals(st.get("roundId"))) throw new ApiError(PlayRoom.BAD_STATE, "本轮已结束");
            String reason = "FLOPPED".equals(c.str("reason")) || bids(st).isEmpty() ? "FLOPPED" : "SETTLED";
            st.put("phase", "ENDED");
            st.put("endedReason", reason);
            event(c.var("roomId"), st, "FLOPPED".equals(reason) ? "flop" : "end");
            return snapshot(c.var("roomId"), c.me());
        });
    }

    private Map<String, Object> round(Call c) {
        PlayRoom.room(s.db, c.var("roomId"));
        Map<String, Object> st = rooms.get(c.var("roomId"));
        if (st == null) throw new ApiError(PlayRoom.BAD_STATE, "拍卖未开启");
        return st;
    }

    /** The seated users but [host] (seat 0): the guest first, then the bidders. */
    private void seats(Map<String, Object> st, List<String> seated, String host) {
        seated.remove(host);
        st.put("seated", seated);
        if (!seated.isEmpty() && !"BIDDING".equals(st.get("phase"))) st.put("guestUserId", seated.get(0));
    }

    private void event(String roomId, Map<String, Object> st, String kind) {
        s.roomEvents.send(roomId, "sys", Db.row("biz", "yd.auction.v1", "kind", kind, "roomId", roomId,
                "roundId", st.get("roundId"), "endedReason", st.get("endedReason")));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> bids(Map<String, Object> st) {
        return (Map<String, Long>) st.get("bids");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> gifts(Map<String, Object> st) {
        Object g = st.get("bidGifts");
        return g == null ? new ArrayList<>() : (List<Map<String, Object>>) g;
    }

    private static Map<String, Object> bidGift(Map<String, Object> g) {
        return Db.row("giftId", g.get("giftId"), "name", g.get("name"), "iconUrl", g.get("iconUrl"), "coinMinor", g.get("priceCoinMinor"));
    }

    /** The bid gifts the seed's auction catalogue names, priced from the gift catalogue. */
    private List<Map<String, Object>> catalogGifts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.db.table("auctionBidGifts")) {
            Map<String, Object> g = s.db.find("gifts", "giftId", row.get("giftId"));
            if (g != null) out.add(bidGift(g));
        }
        return out;
    }

    private Map<String, Object> snapshot(String roomId, String me) {
        PlayRoom.room(s.db, roomId);
        Map<String, Object> catalog = Db.row("relationNames", s.db.table("auctionRelations"), "durations", s.db.table("auctionDurations"),
                "bidGifts", catalogGifts(), "minGiftValue", 100L);
        Map<String, Object> st = rooms.get(roomId);
        if (st == null) return Db.row("enabled", true, "open", false, "phase", "IDLE", "catalog", catalog);
        List<Map<String, Object>> ranking = new ArrayList<>();
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(bids(st).entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        for (int i = 0; i < sorted.size(); i++) {
            String u = sorted.get(i).getKey();
            ranking.add(Db.row("rank", i + 1, "user", PlayRoom.userView(s.db, u, sorted.get(i).getValue()),
                    "amount", sorted.get(i).getValue(), "isMe", u.equals(me)));
        }
        List<Map<String, Object>> seats = new ArrayList<>();
        @SuppressWarnings("unchecked") List<String> seated = (List<String>) st.get("seated");
        for (int i = 1; i < seated.size() && i <= 3; i++) {
            String u = seated.get(i);
            seats.add(Db.row("seatNo", i + 1, "user", PlayRoom.userView(s.db, u, bids(st).getOrDefault(u, 0L)), "amount", bids(st).getOrDefault(u, 0L)));
        }
        String guest = (String) st.get("guestUserId");
        return Db.row("enabled", true, "open", true, "phase", st.get("phase"), "roundId", st.get("roundId"),
                "endedReason", st.get("endedReason"), "controllerUserId", st.get("controllerUserId"),
                "guest", guest == null ? null : PlayRoom.userView(s.db, guest, PlayRoom.received(s.db, roomId, guest, 0)),
                "relation", st.get("relation"), "value", st.get("value"), "bidGifts", gifts(st), "seats", seats,
                "ranking", ranking, "giftRanking", ranking, "myBid", bids(st).getOrDefault(me, 0L),
                "biddingStartedAt", st.get("biddingStartedAt"), "catalog", catalog, "customPrize", st.get("customPrize"),
                "reviewToken", st.get("reviewToken"));
    }
}

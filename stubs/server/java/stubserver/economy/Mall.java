/*
 * Stand-in for the app's server, part 4 (the economy): the backpack, the dress mall (buying with coins, wearing,
 * what each user wears) and nobles (tiers in table "nobleTiers", bought with coins: a user's tier in table
 * "nobles": userId, tierCode, expiresAt, disabled benefit kinds; each purchase leaves a celebration).
 */
package stubserver.economy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Mall {
    /** The wearing slot of each dress type (WearingView's fields). */
    private static final Map<String, String> SLOTS = new LinkedHashMap<>();

    static {
        String[] pairs = {"AVATAR_FRAME", "avatarFrame", "VEHICLE", "vehicle", "FANCY_NO", "fancyNo", "CHAT_BUBBLE", "chatBubble",
                "FLY_SCREEN", "flyScreen", "NAMEPLATE", "nameplate", "UPGRADE_BANNER", "upgradeBanner"};
        for (int i = 0; i < pairs.length; i += 2) SLOTS.put(pairs[i], pairs[i + 1]);
    }

    private final StubServer server;
    private final Db db;
    private final Finance finance;

    Mall(StubServer server, Finance finance) {
        this.server = server;
        this.db = server.db;
        this.finance = finance;
    }

    void register() {
        server.api("GET", "/backpack", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> row : Econ.backpack(db, call.me())) {
                Map<String, Object> g = db.find("gifts", "giftId", row.get("giftId"));
                if (g != null) items.add(Econ.giftView(g, row));
            }
            return items;
        });
        server.api("POST", "/mall/buy", this::buy);
        server.api("POST", "/mall/equip", call -> equip(call, true));
        server.api("POST", "/mall/unequip", call -> {
            equip(call, false);
            return null;
        });
        server.api("GET", "/mall/wearing", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : String.valueOf(call.query("userIds")).split(",")) {
                if (!id.isBlank() && !id.equals("null")) out.add(Db.row("userId", id.trim(), "wearing", wearing(id.trim())));
            }
            return out;
        });
        server.api("GET", "/nobles/catalog", call -> catalog(call.me()));
        server.api("PUT", "/nobles/benefits/{kind}", this::benefit);
        server.api("POST", "/nobles/orders", this::nobleOrder);
        server.api("GET", "/nobles/celebrations/{orderNo}", call -> {
            call.me();
            Map<String, Object> c = Db.row();
            c.putAll(db.get("nobleCelebrations", "orderNo", call.var("orderNo"), 30020));
            c.remove("createdAt");
            return c;
        });
    }

    /** Buys a gift or dress with coins: a dress for one of its durations, its time added to what the backpack holds. */
    private Object buy(Call call) {
        String me = call.me();
        Map<String, Object> g = Econ.gift(db, call.str("giftId"));
        int baseDays = (int) Econ.num(g.get("durationDays"));
        Object asked = call.json().get("durationDays");
        int days = asked == null ? baseDays : (int) Econ.num(asked);
        long price = -1;
        if (days == baseDays) price = Econ.num(g.get("priceCoinMinor"));
        if (g.get("durationPrices") instanceof List) {
            for (Object o : (List<?>) g.get("durationPrices")) {
                if (Econ.num(((Map<?, ?>) o).get("days")) == days) price = Econ.num(((Map<?, ?>) o).get("priceCoinMinor"));
            }
        }
        if (price < 0) throw new ApiError(30015, "该时长不可购买");
        server.wallet.debit(me, "coinMinor", price, "mall_buy");
        Map<String, Object> row = Econ.addToBackpack(db, me, (String) g.get("giftId"), 1, baseDays > 0 ? days : 0);
        if ("FANCY_NO".equals(g.get("giftType")) && row.get("showId") == null) row.put("showId", db.newShowId());
        return Db.row("coinMinor", server.wallet.balance(me, "coinMinor"), "expireAt", Econ.iso(row.get("expireAt")), "showId", row.get("showId"));
    }

    /** Wears (or takes off) a held dress; wearing one takes off the other of its type. */
    private Object equip(Call call, boolean on) {
        String me = call.me();
        Map<String, Object> row = Econ.held(db, me, String.valueOf(call.str("giftId")));
        Map<String, Object> g = row == null ? null : db.find("gifts", "giftId", row.get("giftId"));
        if (g == null || !SLOTS.containsKey(String.valueOf(g.get("giftType")))) throw new ApiError(30016, "背包中没有该装扮");
        if (on) {
            for (Map<String, Object> other : db.where("backpack", "userId", me)) {
                Map<String, Object> og = db.find("gifts", "giftId", other.get("giftId"));
                if (og != null && g.get("giftType").equals(og.get("giftType"))) other.put("equipped", false);
            }
        }
        row.put("equipped", on);
        return Db.row("coinMinor", server.wallet.balance(me, "coinMinor"), "expireAt", Econ.iso(row.get("expireAt")), "showId", row.get("showId"));
    }

    Map<String, Object> wearing(String userId) {
        Map<String, Object> view = Db.row();
        for (Map<String, Object> row : Econ.backpack(db, userId)) {
            if (!Boolean.TRUE.equals(row.get("equipped"))) continue;
            Map<String, Object> g = db.find("gifts", "giftId", row.get("giftId"));
            if (g == null || !SLOTS.containsKey(String.valueOf(g.get("giftType")))) continue;
            view.put(SLOTS.get(String.valueOf(g.get("giftType"))), Db.row("giftId", g.get("giftId"), "name", g.get("name"),
                    "iconUrl", g.get("iconUrl"), "animUrl", g.get("animUrl"), "giftType", g.get("giftType"), "expireAt", Econ.iso(row.get("expireAt"))));
        }
        Map<String, Object> noble = noble(userId);
        if (noble != null) {
            Map<String, Object> tier = db.find("nobleTiers", "code", noble.get("tierCode"));
            Object asset = null;
            if (tier.get("assets") instanceof List) for (Object a : (List<?>) tier.get("assets")) if (asset == null) asset = a;
            view.put("noble", Db.row("giftId", tier.get("code"), "name", tier.get("name"), "giftType", "NOBLE",
                    "expireAt", Econ.iso(noble.get("expiresAt")), "animationAsset", asset));
        }
        return view;
    }

    /** The user's noble row while it lasts, or null. */
    private Map<String, Object> noble(String userId) {
        Map<String, Object> n = db.find("nobles", "userId", userId);
        return n != null && Econ.num(n.get("expiresAt")) > Econ.now() ? n : null;
    }

    private Object catalog(String me) {
        Map<String, Object> mine = noble(me);
        Map<String, Object> current = mine == null ? null : db.find("nobleTiers", "code", mine.get("tierCode"));
        List<Map<String, Object>> tiers = new ArrayList<>();
        for (Map<String, Object> t : db.table("nobleTiers")) {
            boolean renew = current != null && current.get("code").equals(t.get("code"));
            Map<String, Object> offer = Db.row();
            offer.putAll(t);
            offer.put("action", renew ? "RENEW" : "OPEN");
            offer.put("canPurchase", current == null || Econ.num(t.get("sortNo")) >= Econ.num(current.get("sortNo")));
            offer.put("expiresAt", renew ? Econ.iso(mine.get("expiresAt")) : null);
            tiers.add(offer);
        }
        List<Object> disabled = mine == null || mine.get("disabled") == null ? new ArrayList<>() : new ArrayList<>((List<?>) mine.get("disabled"));
        Map<String, Object> equipped = Db.row();
        if (current != null && current.get("assets") instanceof List) {
            for (Object a : (List<?>) current.get("assets")) {
                Object kind = ((Map<?, ?>) a).get("kind");
                equipped.put(String.valueOf(kind), !disabled.contains(kind));
            }
        }
        return Db.row("tiers", tiers, "currentTierCode", current == null ? null : current.get("code"),
                "expiresAt", mine == null ? null : Econ.iso(mine.get("expiresAt")), "disabledBenefits", disabled, "equippedBenefits", equipped);
    }

    @SuppressWarnings("unchecked")
    private Object benefit(Call call) {
        String me = call.me();
        Map<String, Object> mine = noble(me);
        if (mine == null || !String.valueOf(mine.get("tierCode")).equals(call.str("tierCode"))) throw new ApiError(30017, "未开通该贵族");
        List<Object> disabled = mine.get("disabled") == null ? new ArrayList<>() : (List<Object>) mine.get("disabled");
        disabled.remove(call.var("kind"));
        if (!call.bool("enabled")) disabled.add(call.var("kind"));
        mine.put("disabled", disabled);
        return catalog(me);
    }

    /** A noble bought with coins is paid at once (the tier starts or runs on, and its coins come back); another channel's order stays unpaid. */
    private Object nobleOrder(Call call) {
        String me = call.me();
        Map<String, Object> tier = db.get("nobleTiers", "code", call.str("tierCode"), 30020);
        Map<String, Object> mine = noble(me);
        boolean renew = mine != null && tier.get("code").equals(mine.get("tierCode"));
        String action = renew ? "RENEW" : "OPEN";
        long price = Econ.num(tier.get("priceCoins"));
        if (call.num("expectedCoins", -1) != price || !action.equals(call.str("expectedAction"))) throw new ApiError(30041, "价格已变化，请刷新后重试");
        String channel = call.str("channel") == null ? "coin" : call.str("channel");
        if (!channel.equals("coin")) {
            return Finance.orderView(finance.newOrder(me, channel, Econ.num(tier.get("priceMinor")), 0, "NOBLE", (String) tier.get("code"), action));
        }
        server.wallet.debit(me, "coinMinor", price, "noble");
        long back = Econ.num(tier.get(renew ? "renewalCoins" : "openingCoins"));
        if (back > 0) server.wallet.credit(me, "coinMinor", back, "noble_bonus");
        long days = Econ.num(tier.get("durationDays")) == 0 ? 30 : Econ.num(tier.get("durationDays"));
        if (mine == null) {
            mine = db.find("nobles", "userId", me);
            if (mine == null) mine = db.insert("nobles", Db.row("userId", me));
            mine.put("expiresAt", Econ.now());
        }
        mine.put("tierCode", tier.get("code"));
        mine.put("expiresAt", Econ.num(mine.get("expiresAt")) + days * Econ.DAY);
        Map<String, Object> order = finance.newOrder(me, "coin", price, back, "NOBLE", (String) tier.get("code"), action);
        order.put("status", "paid");
        Map<String, Object> member = db.find("roomMembers", "userId", me);
        Object roomId = member == null ? "" : member.get("roomId");
        Map<String, Object> room = db.find("rooms", "roomId", roomId);
        String nick = Econ.nickname(db, me);
        db.insert("nobleCelebrations", Db.row("orderNo", order.get("orderNo"), "userId", me, "nickname", nick, "tierName", tier.get("name"),
                "bannerUrl", tier.get("bannerUrl") == null ? "" : tier.get("bannerUrl"), "sourceRoomId", roomId,
                "sourceRoomName", room == null ? "" : room.get("name"), "text", nick + (renew ? " 续费了 " : " 开通了 ") + tier.get("name"),
                "createdAt", Econ.now()));
        // The celebration is server-wide: every room hears of the order, and the app fetches it by its number.
        for (Map<String, Object> r : db.table("rooms")) {
            server.roomEvents.send(String.valueOf(r.get("roomId")), "sys", Db.row("biz", "yd.noble.upgrade.v1", "orderNo", order.get("orderNo"), "userId", me));
        }
        return Finance.orderView(order);
    }
}

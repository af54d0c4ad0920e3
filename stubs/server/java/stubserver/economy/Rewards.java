/*
 * Stand-in for the app's server, part 4 (the economy): what coins buy by chance or by showing: the lucky wheel
 * (prizes by weight into the backpack; draws and winners kept), treasure digs (items by weight into the treasure
 * bag, each dig kept by its requestId; a shovel in the bag digs once more), the fly banner (one at a time across
 * rooms, bid up while it shows, refused while protected or below the wealth level) and the daily sign-in (the week's
 * rewards into the wallet or the backpack).
 */
package stubserver.economy;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Rewards {
    static final String POOL = "wheel-1";
    static final long WHEEL_SINGLE = 200;
    static final long WHEEL_TEN = 1900;
    static final long WHEEL_HUNDRED = 18000;
    static final long TREASURE_VERSION = 1;
    static final long TREASURE_COST = 100;
    static final long FLY_BASE = 1000;
    static final long FLY_PROTECT_MS = 30_000;
    static final int FLY_MIN_LEVEL = 1;
    private final StubServer server;
    private final Db db;
    private final Random random = new Random();

    Rewards(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        server.api("GET", "/lucky-wheel", call -> Db.row("revision", 1, "enabled", true,
                "canDraw", server.wallet.balance(call.me(), "coinMinor") >= WHEEL_SINGLE, "singlePrice", WHEEL_SINGLE, "tenPrice", WHEEL_TEN,
                "hundredPrice", WHEEL_HUNDRED, "rules", "单抽 " + WHEEL_SINGLE + " 金币，十连 " + WHEEL_TEN + " 金币；奖品放入背包。",
                "prizes", wheelPool(), "poolToken", POOL, "frameOffer", false));
        server.api("GET", "/lucky-wheel/winners", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : db.table("wheelWins")) out.add(Db.row("nickname", Econ.nickname(db, (String) w.get("userId")),
                    "giftName", w.get("giftName"), "iconUrl", w.get("iconUrl"), "quantity", w.get("quantity")));
            Collections.reverse(out);
            return out.subList(0, Math.min(out.size(), 20));
        });
        server.api("GET", "/lucky-wheel/draws", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : db.where("wheelDraws", "userId", call.me())) {
                Map<String, Object> v = Db.row();
                v.putAll(d);
                v.remove("userId");
                out.add(v);
            }
            Collections.reverse(out);
            return out;
        });
        server.api("POST", "/lucky-wheel/draws", this::draw);
        server.api("GET", "/treasure/config", call -> Db.row("enabled", true, "version", TREASURE_VERSION, "costCoins", TREASURE_COST,
                "allowedCounts", List.of(1, 10, 100), "rewards", db.table("treasureRewards"),
                "balanceCoins", server.wallet.balance(call.me(), "coinMinor"), "accountScope", "user", "hundredDrawFloor", false,
                "drawRules", "每铲 " + TREASURE_COST + " 金币，挖到的宝物放入宝袋。"));
        server.api("GET", "/treasure/bag", call -> Db.row("items", bag(call.me())));
        server.api("GET", "/treasure/history", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : db.where("treasureDigs", "userId", call.me())) rows.add(digView(d));
            Collections.reverse(rows);
            return Db.row("total", rows.size(), "items", Econ.page(call, rows));
        });
        server.api("POST", "/treasure/digs", this::dig);
        server.api("GET", "/treasure/digs/{requestId}", call -> {
            Map<String, Object> d = db.get("treasureDigs", "requestId", call.var("requestId"), 30020);
            if (!call.me().equals(d.get("userId"))) throw new ApiError(30020, "记录不存在");
            return digView(d);
        });
        server.api("POST", "/treasure/shovels/{requestId}/use", this::shovel);
        server.api("GET", "/fly/current", call -> fly(call.me()));
        server.api("POST", "/fly", this::publish);
        server.api("GET", "/signin/rewards", call -> {
            call.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : db.table("signinRewards")) out.add(rewardView(r));
            return out;
        });
        server.api("GET", "/signin/status", call -> signinStatus(call.me()));
        server.api("POST", "/signin", this::signin);
    }

    /** One of [rows] picked by its "weight". */
    private Map<String, Object> pick(List<Map<String, Object>> rows) {
        long total = 0;
        for (Map<String, Object> r : rows) total += Econ.num(r.get("weight"));
        long at = (long) (random.nextDouble() * total);
        for (Map<String, Object> r : rows) {
            at -= Econ.num(r.get("weight"));
            if (at < 0) return r;
        }
        return rows.get(rows.size() - 1);
    }

    private List<Map<String, Object>> wheelPool() {
        List<Map<String, Object>> pool = new ArrayList<>();
        for (Map<String, Object> p : db.table("wheelPrizes")) {
            Map<String, Object> g = Econ.gift(db, String.valueOf(p.get("giftId")));
            pool.add(Db.row("slot", p.get("slot"), "giftId", g.get("giftId"), "name", g.get("name"), "iconUrl", g.get("iconUrl"),
                    "quantity", p.get("quantity"), "coinMinor", Econ.num(g.get("priceCoinMinor")) * Econ.num(p.get("quantity")),
                    "weight", p.get("weight"), "available", true));
        }
        return pool;
    }

    private Object draw(Call call) {
        String me = call.me();
        if (!POOL.equals(call.str("poolToken"))) throw new ApiError(30041, "奖池已更新，请刷新");
        long count = call.num("count", 0);
        long cost = count == 1 ? WHEEL_SINGLE : count == 10 ? WHEEL_TEN : count == 100 ? WHEEL_HUNDRED : -1;
        if (cost < 0) throw new ApiError(400, "抽奖次数无效");
        long balance = server.wallet.debit(me, "coinMinor", cost, "lucky_wheel");
        List<Map<String, Object>> pool = wheelPool();
        List<Map<String, Object>> prizes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> prize = pick(pool);
            prizes.add(prize);
            Econ.addToBackpack(db, me, (String) prize.get("giftId"), Econ.num(prize.get("quantity")), 0);
            db.insert("wheelWins", Db.row("userId", me, "giftName", prize.get("name"), "iconUrl", prize.get("iconUrl"), "quantity", prize.get("quantity")));
        }
        Map<String, Object> d = db.insert("wheelDraws", Db.row("drawId", db.newId("d"), "userId", me, "totalCost", cost, "balance", balance,
                "prizes", prizes, "pool", pool, "poolToken", POOL, "drawCount", count));
        Map<String, Object> v = Db.row();
        v.putAll(d);
        v.remove("userId");
        return v;
    }

    private List<Map<String, Object>> bag(String me) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> b : db.where("treasureBag", "userId", me)) {
            if (Econ.num(b.get("count")) <= 0) continue;
            Map<String, Object> r = db.find("treasureRewards", "itemId", b.get("itemId"));
            items.add(item(r, Econ.num(b.get("count"))));
        }
        return items;
    }

    private static Map<String, Object> item(Map<String, Object> reward, long count) {
        return Db.row("itemId", reward.get("itemId"), "name", reward.get("name"), "iconUrl", reward.get("iconUrl"), "count", count,
                "valueCoins", reward.get("valueCoins"));
    }

    private void intoBag(String me, Object itemId, long count) {
        Map<String, Object> row = null;
        for (Map<String, Object> b : db.where("treasureBag", "userId", me)) if (b.get("itemId").equals(itemId)) row = b;
        if (row == null) row = db.insert("treasureBag", Db.row("userId", me, "itemId", itemId, "count", 0L));
        row.put("count", Econ.num(row.get("count")) + count);
    }

    private static Map<String, Object> digView(Map<String, Object> d) {
        Map<String, Object> v = Db.row();
        v.putAll(d);
        v.remove("userId");
        v.put("createdAt", Econ.iso(d.get("createdAt")));
        return v;
    }

    /** A dig of [count] at the config's cost; a repeated requestId answers the first dig. */
    private Object dig(Call call) {
        String me = call.me();
        String requestId = call.str("requestId");
        Map<String, Object> done = db.find("treasureDigs", "requestId", requestId);
        if (done != null && me.equals(done.get("userId"))) return digView(done);
        if (requestId == null || requestId.isBlank() || done != null) throw new ApiError(400, "请求无效");
        if (call.num("configVersion", -1) != TREASURE_VERSION) throw new ApiError(30041, "配置已更新，请刷新");
        long count = call.num("count", 0);
        if (count != 1 && count != 10 && count != 100) throw new ApiError(400, "次数无效");
        long cost = TREASURE_COST * count;
        long balance = server.wallet.debit(me, "coinMinor", cost, "treasure");
        Map<Object, Long> won = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) won.merge(pick(db.table("treasureRewards")).get("itemId"), 1L, Long::sum);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Object, Long> e : won.entrySet()) {
            intoBag(me, e.getKey(), e.getValue());
            items.add(item(db.find("treasureRewards", "itemId", e.getKey()), e.getValue()));
        }
        return digView(db.insert("treasureDigs", Db.row("requestId", requestId, "userId", me, "status", "COMPLETED", "count", count,
                "costCoins", cost, "items", items, "balanceCoins", balance, "createdAt", Econ.now())));
    }

    /** Uses a shovel of the bag for one more find (not a shovel); a repeated requestId answers the first use. */
    private Object shovel(Call call) {
        String me = call.me();
        Map<String, Object> done = db.find("treasureShovels", "requestId", call.var("requestId"));
        if (done != null && me.equals(done.get("userId"))) return done.get("item");
        Map<String, Object> shovel = null;
        for (Map<String, Object> b : db.where("treasureBag", "userId", me)) if ("shovel".equals(b.get("itemId")) && Econ.num(b.get("count")) > 0) shovel = b;
        if (shovel == null || done != null) throw new ApiError(30001, "宝袋里没有铲子");
        shovel.put("count", Econ.num(shovel.get("count")) - 1);
        List<Map<String, Object>> finds = new ArrayList<>();
        for (Map<String, Object> r : db.table("treasureRewards")) if (!"shovel".equals(r.get("itemId"))) finds.add(r);
        Map<String, Object> found = pick(finds);
        intoBag(me, found.get("itemId"), 1);
        Map<String, Object> item = item(found, 1);
        db.insert("treasureShovels", Db.row("requestId", call.var("requestId"), "userId", me, "item", item));
        return item;
    }

    private Map<String, Object> lastFly() {
        List<Map<String, Object>> flies = db.table("flies");
        return flies.isEmpty() ? null : flies.get(flies.size() - 1);
    }

    /** The fly banner now: while one shows, the next must outbid it by the base price. */
    private Map<String, Object> fly(String me) {
        Map<String, Object> f = lastFly();
        long now = Econ.now();
        long display = f == null ? 0 : Math.max(0, Econ.num(f.get("sentAt")) + Econ.num(f.get("durationSeconds")) * 1000 - now);
        long protect = f == null ? 0 : Math.max(0, Econ.num(f.get("sentAt")) + FLY_PROTECT_MS - now);
        long wealth = server.wallet.balance(me, "wealth");
        long level = Finance.levelOf(db, "wealthLevels", wealth);
        long minWealth = 0;
        for (Map<String, Object> l : db.table("wealthLevels")) if (Econ.num(l.get("levelNo")) == FLY_MIN_LEVEL) minWealth = Econ.num(l.get("threshold"));
        Map<String, Object> v = Db.row("basePrice", FLY_BASE, "nextPrice", display > 0 ? Econ.num(f.get("paidPrice")) + FLY_BASE : FLY_BASE,
                "generation", f == null ? 0 : f.get("generation"), "protectRemainMs", protect, "displayRemainMs", display,
                "wealthLevel", level, "minWealthLevel", FLY_MIN_LEVEL, "minWealth", minWealth, "qualified", level >= FLY_MIN_LEVEL, "muted", false);
        if (f != null && display > 0) {
            String sender = String.valueOf(f.get("senderId"));
            v.putAll(Db.row("text", f.get("text"), "roomId", f.get("roomId"), "nickname", Econ.nickname(db, sender), "senderId", sender,
                    "senderAvatar", Econ.avatar(db, sender), "paidPrice", f.get("paidPrice"), "durationSeconds", f.get("durationSeconds"),
                    "skin", f.get("skin"), "sourceRoomId", f.get("roomId")));
        }
        return v;
    }

    private Object publish(Call call) {
        String me = call.me();
        String text = call.str("text") == null ? "" : call.str("text").trim();
        if (text.isEmpty() || text.length() > 40) throw new ApiError(30043, "飞屏内容需为 1-40 字");
        Map<String, Object> now = fly(me);
        if (!Boolean.TRUE.equals(now.get("qualified"))) throw new ApiError(30042, "财富等级不足");
        if (Econ.num(now.get("protectRemainMs")) > 0) throw new ApiError(30040, "当前飞屏保护中");
        long next = Econ.num(now.get("nextPrice"));
        if (call.num("expectedPrice", -1) != next) throw new ApiError(30041, "飞屏价格已变化");
        long price = Math.max(next, call.num("bidPrice", next));
        server.wallet.debit(me, "coinMinor", price, "fly");
        String skin = "BLUE".equals(call.str("skin")) ? "BLUE" : "PINK";
        long seconds = Math.max(1, call.num("durationSeconds", 600));
        Map<String, Object> f = db.insert("flies", Db.row("generation", Econ.num(now.get("generation")) + 1, "senderId", me,
                "roomId", call.str("roomId"), "text", text, "paidPrice", price, "durationSeconds", seconds, "skin", skin, "sentAt", Econ.now()));
        Map<String, Object> after = fly(me);
        // The banner flies across every room, from the one it was sent in.
        Map<String, Object> event = Db.row("biz", "yd.room_fly.v1", "kind", "user", "text", text,
                "displayMs", seconds * 1000, "generation", f.get("generation"), "nextPrice", after.get("nextPrice"), "protectMs", FLY_PROTECT_MS,
                "skin", skin, "paidPrice", price, "sourceRoomId", call.str("roomId"));
        boolean sourceKnown = false;
        for (Map<String, Object> r : db.table("rooms")) {
            sourceKnown |= String.valueOf(r.get("roomId")).equals(call.str("roomId"));
            server.roomEvents.send(String.valueOf(r.get("roomId")), "sys", event);
        }
        if (!sourceKnown) server.roomEvents.send(call.str("roomId"), "sys", event);
        return after;
    }

    private Map<String, Object> rewardView(Map<String, Object> r) {
        Map<String, Object> v = Db.row();
        v.putAll(r);
        Map<String, Object> g = r.get("giftId") == null ? null : db.find("gifts", "giftId", r.get("giftId"));
        if (g != null) {
            v.put("giftName", g.get("name"));
            v.put("giftIconUrl", g.get("iconUrl"));
        }
        return v;
    }

    private static LocalDate weekStart() {
        return Econ.today().with(DayOfWeek.MONDAY);
    }

    private Map<String, Object> signinStatus(String me) {
        List<String> days = new ArrayList<>();
        for (Map<String, Object> s : db.where("signins", "userId", me)) days.add(String.valueOf(s.get("date")));
        int week = 0;
        for (String d : days) if (d.compareTo(weekStart().toString()) >= 0) week++;
        LocalDate day = days.contains(Econ.today().toString()) ? Econ.today() : Econ.today().minusDays(1);
        int streak = 0;
        while (days.contains(day.toString())) {
            streak++;
            day = day.minusDays(1);
        }
        return Db.row("todaySigned", days.contains(Econ.today().toString()), "weekSignedDays", week, "weekStart", weekStart().toString(),
                "weekTotal", 7, "streakDays", streak);
    }

    /** Signs today in: the week's next day's reward goes into the wallet (COIN) or the backpack (GIFT). */
    private Object signin(Call call) {
        String me = call.me();
        Map<String, Object> status = signinStatus(me);
        if (Boolean.TRUE.equals(status.get("todaySigned"))) throw new ApiError(30050, "今天已经签到过了");
        long dayNo = Math.min(7, Econ.num(status.get("weekSignedDays")) + 1);
        Map<String, Object> reward = db.get("signinRewards", "dayNo", dayNo, 30020);
        if ("GIFT".equals(reward.get("rewardType"))) {
            Econ.addToBackpack(db, me, String.valueOf(reward.get("giftId")), Math.max(1, Econ.num(reward.get("giftCount"))), 0);
        } else {
            server.wallet.credit(me, "coinMinor", Econ.num(reward.get("rewardCoin")), "signin");
        }
        db.insert("signins", Db.row("userId", me, "date", Econ.today().toString(), "dayNo", dayNo));
        Map<String, Object> v = rewardView(reward);
        v.remove("enabled");
        v.put("signDate", Econ.today().toString());
        v.put("weekStart", weekStart().toString());
        return v;
    }
}

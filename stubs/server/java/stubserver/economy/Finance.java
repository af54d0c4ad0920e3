/*
 * Stand-in for the app's server, part 4 (the economy): the wallet and its ledgers, wealth and charm levels, the
 * wealth card, recharge and first-charge orders, withdrawal and points exchange. Nothing here pays: an order made
 * for money (table "orders") stays "pending", as the pay SDKs' stand-ins answer unpaid or cancelled, and no order
 * credits coins. Withdrawals and exchanges spend points at once.
 */
package stubserver.economy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

public final class Finance {
    /** Coins per yuan: a plan's or custom amount's fen times RATE / 100 is its coinMinor. */
    static final long RATE = 100;
    private final StubServer server;
    private final Db db;

    Finance(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        server.api("GET", "/wallet", call -> walletView(call.me()));
        server.api("GET", "/wallet/txns", call -> txns(call, "coinMinor"));
        server.api("GET", "/points/txns", call -> txns(call, "points"));
        server.api("GET", "/wealth-levels", call -> levels("wealthLevels", server.wallet.balance(call.me(), "wealth"), "财富值"));
        server.api("GET", "/charm-levels", call -> levels("charmLevels", server.wallet.balance(call.me(), "charmMinor"), "魅力值"));
        server.api("GET", "/wealth-levels/{levelNo}", call -> db.get("wealthLevels", "levelNo", call.var("levelNo"), 30020));
        server.api("GET", "/charm-levels/{levelNo}", call -> db.get("charmLevels", "levelNo", call.var("levelNo"), 30020));
        server.api("GET", "/level-instructions/{type}", call -> db.get("levelInstructions", "type", call.var("type"), 30020));
        server.api("GET", "/wealth-card", call -> wealthCard(call.me()));
        server.api("POST", "/wealth-card/orders", this::wealthCardOrder);
        server.api("GET", "/recharge/plans", call -> db.table("rechargePlans"));
        server.api("GET", "/recharge/rate", call -> RATE);
        server.api("POST", "/recharge/orders", this::recharge);
        server.api("GET", "/recharge/orders/{orderNo}", call -> orderView(order(call)));
        server.api("GET", "/first-charge", call -> firstCharge(call.me()));
        server.api("POST", "/first-charge/orders", this::firstChargeOrder);
        server.api("GET", "/withdraw/plans", call -> db.table("withdrawPlans"));
        server.api("POST", "/withdraw/applications", this::withdraw);
        server.api("POST", "/withdraw/yunzhanghu/quote", this::quote);
        server.api("POST", "/withdraw/yunzhanghu/applications", this::yzhSubmit);
        server.api("GET", "/withdraw/yunzhanghu/applications", call -> yzhApplications(call.me()));
        server.api("GET", "/withdraw/yunzhanghu/status", call -> Db.row("enabled", true,
                "signed", db.find("yzhSigned", "userId", call.me()) != null, "serviceUrl", server.origin() + "/yunzhanghu/terms"));
        server.api("POST", "/withdraw/yunzhanghu/sign", this::sign);
        server.api("POST", "/points/exchange", this::exchange);
    }

    Map<String, Object> walletView(String userId) {
        Map<String, Object> w = server.wallet.of(userId);
        return Db.row("coinMinor", w.get("coinMinor"), "charmMinor", w.get("charmMinor"), "points", w.get("points"), "wealth", w.get("wealth"));
    }

    /** A page of [field]'s ledger rows of the caller, newest first; bizType all, credit/income, expense/consume or a reason. */
    private Object txns(Call call, String field) {
        String me = call.me();
        String biz = call.query("bizType") == null ? "all" : call.query("bizType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : db.where("ledger", "userId", me)) {
            if (!field.equals(r.get("field"))) continue;
            long delta = Econ.num(r.get("delta"));
            boolean in = biz.equals("all") || (biz.equals("credit") || biz.equals("income") ? delta > 0
                    : biz.equals("expense") || biz.equals("consume") ? delta < 0 : biz.equals(r.get("reason")));
            if (in) rows.add(Db.row("txnId", r.get("txnId"), "bizType", r.get("reason"), "direction", delta < 0 ? "debit" : "credit",
                    "amountMinor", Math.abs(delta), "title", Econ.title(String.valueOf(r.get("reason"))), "createdAt", Econ.iso(r.get("createdAt"))));
        }
        Collections.reverse(rows);
        return Db.row("total", rows.size(), "items", Econ.page(call, rows));
    }

    /** The level catalogue of [table] with the caller's level: the highest whose threshold [value] reaches. */
    private Object levels(String table, long value, String unit) {
        return Db.row("currentLevel", levelOf(db, table, value), "levels", db.table(table), "currentValue", value, "valueUnit", unit, "levelDemotions", 0);
    }

    /** The level in catalogue [table] (wealthLevels, charmLevels) that [value] reaches: wherever a user's level shows. */
    public static long levelOf(Db db, String table, long value) {
        long level = 0;
        for (Map<String, Object> l : db.table(table)) if (value >= Econ.num(l.get("threshold"))) level = Math.max(level, Econ.num(l.get("levelNo")));
        return level;
    }

    private Map<String, Object> wealthCard(String userId) {
        Map<String, Object> card = db.table("wealthCard").get(0);
        long wealth = server.wallet.balance(userId, "wealth");
        return Db.row("priceMinor", card.get("priceMinor"), "priceCoinMinor", card.get("priceCoinMinor"),
                "coinMinor", server.wallet.balance(userId, "coinMinor"), "wealth", wealth, "wealthLevel", levelOf(db, "wealthLevels", wealth));
    }

    private Object wealthCardOrder(Call call) {
        long price = Econ.num(db.table("wealthCard").get(0).get("priceMinor"));
        if (call.num("expectedPriceMinor", -1) != price) throw new ApiError(30041, "价格已变化，请刷新后重试");
        return orderView(newOrder(call.me(), channel(call), price, 0, "WEALTH_CARD", null, null));
    }

    private Object recharge(Call call) {
        String me = call.me();
        Object planId = call.json().get("planId");
        long amount;
        long coins;
        if (planId != null) {
            Map<String, Object> plan = db.get("rechargePlans", "id", planId, 30020);
            amount = Econ.num(plan.get("priceMinor"));
            coins = Econ.num(plan.get("coinMinor"));
        } else {
            amount = call.num("amountMinor", 0);
            if (amount < 100) throw new ApiError(400, "充值金额无效");
            coins = amount * RATE / 100;
        }
        return orderView(newOrder(me, channel(call), amount, coins, "RECHARGE", null, null));
    }

    private String channel(Call call) {
        String channel = call.str("channel");
        if (channel == null || channel.isBlank()) throw new ApiError(400, "缺少支付方式");
        return channel;
    }

    /** A new order of [userId], unpaid ("pending"), with the pay SDK's arguments for its channel. */
    Map<String, Object> newOrder(String userId, String channel, long amountMinor, long coinMinor, String purpose, String tier, String action) {
        return db.insert("orders", Db.row("orderNo", db.newId("R"), "userId", userId, "channel", channel, "amountMinor", amountMinor,
                "coinMinor", coinMinor, "status", "pending", "createdAt", Econ.now(), "purpose", purpose, "nobleTier", tier, "nobleAction", action));
    }

    Map<String, Object> order(Call call) {
        Map<String, Object> o = db.get("orders", "orderNo", call.var("orderNo"), 30020);
        if (!call.me().equals(o.get("userId"))) throw new ApiError(30020, "订单不存在");
        return o;
    }

    static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> v = Db.row();
        v.putAll(o);
        v.remove("userId");
        v.remove("firstChargeTier");
        v.put("createdAt", Econ.iso(o.get("createdAt")));
        String no = String.valueOf(o.get("orderNo"));
        if ("pending".equals(o.get("status"))) {
            // The app id is the app's own, which ReportUtils.launchWechatPay checks the order's against: empty in this build.
            Map<String, Object> sdk = Db.row("appid", "", "partnerid", "stub-merchant", "prepayid", "prepay-" + no,
                    "noncestr", no, "timestamp", String.valueOf(Econ.num(o.get("createdAt")) / 1000), "sign", "unsigned");
            if ("alipay".equals(o.get("channel"))) v.put("alipayOrderString", "out_trade_no=" + no + "&total_amount=" + o.get("amountMinor"));
            if ("wechat".equals(o.get("channel"))) v.put("wechatPay", sdk);
            if ("douyin".equals(o.get("channel"))) v.put("douyinPay", sdk);
        }
        return v;
    }

    private Object firstCharge(String userId) {
        List<Map<String, Object>> tiers = new ArrayList<>();
        boolean visible = false;
        for (Map<String, Object> config : db.table("firstChargeTiers")) {
            Map<String, Object> pending = null;
            for (Map<String, Object> o : db.where("orders", "userId", userId)) {
                if (config.get("tier").equals(o.get("firstChargeTier"))) pending = o;
            }
            boolean purchased = pending != null && "paid".equals(pending.get("status"));
            visible |= Boolean.TRUE.equals(config.get("enabled")) && !purchased;
            tiers.add(Db.row("config", config, "purchased", purchased, "pendingOrderNo", pending != null && !purchased ? pending.get("orderNo") : null));
        }
        return Db.row("tiers", tiers, "visible", visible);
    }

    private Object firstChargeOrder(Call call) {
        Map<String, Object> config = db.get("firstChargeTiers", "tier", call.num("tier", -1), 30020);
        if (call.num("revision", -1) != Econ.num(config.get("revision"))) throw new ApiError(30041, "首充档位已更新，请刷新");
        long coins = Econ.num(config.get("baseCoin"));
        for (Object r : (List<?>) config.get("rewards")) if ("COIN".equals(((Map<?, ?>) r).get("type"))) coins += Econ.num(((Map<?, ?>) r).get("amount"));
        // A tier is its price in yuan.
        Map<String, Object> order = newOrder(call.me(), "alipay", Econ.num(config.get("tier")) * 100, coins, "FIRST_CHARGE", null, null);
        order.put("firstChargeTier", config.get("tier"));
        return orderView(order);
    }

    private Map<String, Object> plan(Call call) {
        // The wallet page's submit sends the amount where the plan id goes: a plan is found by either.
        Map<String, Object> plan = db.find("withdrawPlans", "id", call.num("planId", -1));
        if (plan == null) plan = db.get("withdrawPlans", "amountMinor", call.num("planId", -1), 30020);
        if (call.str("targetAccount") == null || call.str("targetAccount").isBlank()) throw new ApiError(400, "请填写收款账户");
        return plan;
    }

    private Object withdraw(Call call) {
        String me = call.me();
        Map<String, Object> plan = plan(call);
        server.wallet.debit(me, "points", Econ.num(plan.get("pointsMinor")), "points_withdraw");
        Map<String, Object> app = db.insert("withdrawals", Db.row("applicationNo", db.newId("W"), "userId", me,
                "pointsMinor", plan.get("pointsMinor"), "amountMinor", plan.get("amountMinor"), "targetType", call.str("targetType"),
                "targetAccount", call.str("targetAccount"), "status", "submitted", "createdAt", Econ.now()));
        return Db.row("applicationNo", app.get("applicationNo"), "pointsMinor", app.get("pointsMinor"),
                "targetType", app.get("targetType"), "status", app.get("status"), "createdAt", Econ.iso(app.get("createdAt")));
    }

    /** A quote for a plan: the amount less 6% tax, good for 10 minutes, kept (table "yzhQuotes") for the submit. */
    private Object quote(Call call) {
        String me = call.me();
        Map<String, Object> plan = plan(call);
        long amount = Econ.num(plan.get("amountMinor"));
        long tax = amount * 6 / 100;
        Map<String, Object> q = db.insert("yzhQuotes", Db.row("quoteId", db.newId("q"), "userId", me, "pointsMinor", plan.get("pointsMinor"),
                "amountMinor", amount, "netMinor", amount - tax, "taxMinor", tax, "feeMinor", 0L,
                "expiresAt", Econ.iso(Econ.now() + 600_000), "taxDetails", "个税 6%", "expiresAtMs", Econ.now() + 600_000));
        Map<String, Object> v = Db.row();
        v.putAll(q);
        v.remove("userId");
        v.remove("expiresAtMs");
        return v;
    }

    private Object yzhSubmit(Call call) {
        String me = call.me();
        Map<String, Object> q = db.get("yzhQuotes", "quoteId", call.str("quoteId"), 30020);
        if (!me.equals(q.get("userId")) || Boolean.TRUE.equals(q.get("used"))) throw new ApiError(30020, "报价不存在");
        if (Econ.num(q.get("expiresAtMs")) < Econ.now()) throw new ApiError(30041, "报价已过期，请重新试算");
        if (db.find("yzhSigned", "userId", me) == null) throw new ApiError(30044, "请先完成签约");
        server.wallet.debit(me, "points", Econ.num(q.get("pointsMinor")), "points_withdraw");
        q.put("used", true);
        return db.insert("yzhApplications", Db.row("applicationNo", db.newId("Y"), "userId", me, "status", "submitted",
                "paymentStatus", "processing", "amountMinor", q.get("amountMinor"), "netMinor", q.get("netMinor"), "taxMinor", q.get("taxMinor")));
    }

    private Object yzhApplications(String me) {
        List<Map<String, Object>> rows = new ArrayList<>(db.where("yzhApplications", "userId", me));
        Collections.reverse(rows);
        return rows;
    }

    /** Starts the signing: the stand-in has no signing service, so the caller counts as signed and gets its page. */
    private Object sign(Call call) {
        String me = call.me();
        if (db.find("yzhSigned", "userId", me) == null) db.insert("yzhSigned", Db.row("userId", me, "signedAt", Econ.now()));
        return Db.row("url", server.origin() + "/yunzhanghu/terms");
    }

    /** Points to coins, one point to one coin minor unit. */
    private Object exchange(Call call) {
        String me = call.me();
        long points = call.num("points", 0);
        if (points <= 0) {
            Map<String, Object> plan = db.get("exchangePlans", "id", call.num("planId", -1), 30020);
            points = Econ.num(plan.get("costPoints"));
        }
        long gain = points;
        Object expected = call.json().get("gainCoin");
        if (expected != null && Econ.num(expected) != gain) throw new ApiError(30041, "兑换比例已变化，请刷新");
        server.wallet.debit(me, "points", points, "points_exchange");
        long coins = server.wallet.credit(me, "coinMinor", gain, "points_exchange");
        return new StubServer.Said("兑换成功", Db.row("costPoints", points, "gainCoin", gain, "points", server.wallet.balance(me, "points"), "coinMinor", coins));
    }
}

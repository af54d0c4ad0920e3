/*
 * Stand-in for the app's server, part 5: orders of a talent's skill (table "orders"), coupons (table "coupons": id,
 * userId, name, thresholdCoin, discountCoin, status unused/used, validFrom, expireAt) and public order requests
 * (table "publicOrders"). An order's price is frozen from the employer's coins through the kernel's wallet when it is
 * placed (less a coupon), given back when it is rejected, cancelled or refunded, and paid to the talent in points,
 * less the platform's fee, when the employer confirms it done. Each change tells the other side in a notification.
 */
package stubserver.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Orders {
    /** The platform's share of an order's list price, in percent. */
    static final int FEE_PERCENT = 20;
    static final long DAY = 24L * 3600 * 1000;
    private final Db db;
    private final StubServer server;
    private final Talents talents;

    Orders(StubServer server, Talents talents) {
        this.db = server.db;
        this.server = server;
        this.talents = talents;
    }

    void register(StubServer server) {
        server.api("GET", "/coupons", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.where("coupons", "userId", call.me())) if (usable(c)) out.add(coupon(c));
            return out;
        });
        server.api("POST", "/order/quote", call -> {
            Map<String, Object> q = quote(call, false);
            q.keySet().removeAll(List.of("rounds", "skill", "talentId", "couponId"));
            return q;
        });
        server.api("POST", "/order/orders", this::create);
        server.api("GET", "/order/orders", this::list);
        server.api("GET", "/order/attention", call -> {
            String me = call.me();
            boolean any = false;
            for (Map<String, Object> o : db.table("orders")) any |= needsMe(o, me);
            return Db.row("order", any);
        });
        server.api("GET", "/order/orders/{orderNo}", call -> detail(order(call), call.me()));
        server.api("POST", "/order/orders/{orderNo}/accept", call -> act(call, "accept"));
        server.api("POST", "/order/orders/{orderNo}/reject", call -> act(call, "reject"));
        server.api("POST", "/order/orders/{orderNo}/cancel", call -> act(call, "cancel"));
        server.api("POST", "/order/orders/{orderNo}/confirm", call -> act(call, "confirm"));
        server.api("POST", "/order/orders/{orderNo}/refund/apply", call -> act(call, "refund_apply"));
        server.api("POST", "/order/orders/{orderNo}/refund/handle", call -> act(call, call.bool("agree") ? "refund_agree" : "refund_reject"));
        server.api("DELETE", "/order/orders/{orderNo}", call -> {
            act(call, "delete");
            return null;
        });
        server.api("GET", "/order/public-requests", this::publicList);
        server.api("POST", "/order/public-requests", this::publish);
        server.api("POST", "/order/public-requests/{no}/claim", this::claim);
        server.api("POST", "/order/public-requests/{no}/cancel", call -> {
            Map<String, Object> p = db.get("publicOrders", "requestNo", call.var("no"), 40400);
            if (!call.me().equals(p.get("employerId"))) throw new ApiError(40300, "无权操作此需求");
            if (!"open".equals(p.get("status"))) throw new ApiError(40901, "需求状态已变化");
            p.put("status", "cancelled");
            server.wallet.credit((String) p.get("employerId"), "coinMinor", Kit.num(p, "totalCoin"), "public order cancelled " + p.get("requestNo"));
            return publicRow(p);
        });
    }

    // ---- placing an order ----

    /** The price of the request's skill and rounds, less the coupon named; with [strict], an unusable coupon is refused. */
    private Map<String, Object> quote(Call call, boolean strict) {
        String me = call.me();
        String talentId = Kit.required(call, "talentId");
        if (talentId.equals(me)) throw new ApiError(40001, "不能给自己下单");
        long rounds = call.num("rounds", 0);
        if (rounds < 1) throw new ApiError(40001, "局数至少为 1");
        Map<String, Object> skill = skill(talentId, Kit.required(call, "skillId"));
        long list = Kit.num(skill, "priceCoin") * rounds;
        long deduct = 0;
        boolean usable = true;
        String rule = null;
        String reject = null;
        Object couponId = call.json().get("couponId");
        if (couponId != null) {
            Map<String, Object> c = db.find("coupons", "id", couponId);
            if (c == null || !me.equals(c.get("userId")) || !usable(c)) {
                usable = false;
                reject = "优惠券不可用";
            } else if (list < Kit.num(c, "thresholdCoin")) {
                usable = false;
                reject = "未满 " + Kit.num(c, "thresholdCoin") + " 金币，不可使用";
            } else {
                deduct = Math.min(list, Kit.num(c, "discountCoin"));
            }
            rule = c == null ? null : rule(c);
            if (strict && !usable) throw new ApiError(40001, reject);
        }
        long pay = list - deduct;
        return Db.row("listCoin", list, "deductCoin", deduct, "payCoin", pay, "usable", usable, "ruleText", rule,
                "sceneText", couponId == null ? null : "陪玩下单可用", "priceText", priceText(rounds, pay, deduct), "rejectText", reject,
                "rounds", rounds, "skill", skill, "talentId", talentId, "couponId", deduct > 0 ? couponId : null);
    }

    private Object create(Call call) {
        String me = call.me();
        Map<String, Object> q = quote(call, true);
        String talentId = (String) q.get("talentId");
        Map<String, Object> t = talents.talent(talentId);
        if (!Kit.flag(t, "acceptingOrders")) throw new ApiError(40001, "达人暂未开启接单");
        String orderNo = db.newId("O");
        server.wallet.debit(me, "coinMinor", Kit.num(q, "payCoin"), "order " + orderNo);
        if (q.get("couponId") != null) db.find("coupons", "id", q.get("couponId")).put("status", "used");
        String remark = call.str("remark");
        Map<String, Object> o = newOrder(orderNo, me, talentId, asMap(q.get("skill")), Kit.num(q, "rounds"), Kit.num(q, "listCoin"),
                Kit.num(q, "deductCoin"), remark == null || remark.trim().isEmpty() ? null : remark.trim(), "dispatch");
        o.put("couponId", q.get("couponId"));
        tell(o, talentId, "新订单", Kit.nickname(db, me) + " 下单了 " + o.get("skillName") + " × " + o.get("rounds") + " 局");
        return detail(o, me);
    }

    private Map<String, Object> newOrder(String orderNo, String employer, String talentId, Map<String, Object> skill, long rounds,
                                         long list, long deduct, String remark, String source) {
        return db.insert("orders", Db.row("orderNo", orderNo, "status", "pending", "employerId", employer, "talentId", talentId,
                "skillId", skill.get("skillId"), "skillName", talents.skillName(skill), "levelName", skill.get("level"),
                "priceCoin", Kit.num(skill, "priceCoin"), "rounds", rounds, "listCoin", list, "deductCoin", deduct,
                "totalCoin", list - deduct, "remark", remark, "source", source, "createdAt", Kit.now()));
    }

    private Map<String, Object> skill(String talentId, String skillId) {
        for (Map<String, Object> s : talents.approvedSkills(talents.talent(talentId))) {
            if (skillId.equals(String.valueOf(s.get("skillId")))) return s;
        }
        throw new ApiError(40400, "达人没有这项技能");
    }

    // ---- the order's life ----

    /** The actions [me] may take on [o] now, as the detail page shows them. */
    private static List<String> actions(Map<String, Object> o, String me) {
        boolean employer = me.equals(o.get("employerId"));
        List<String> a = new ArrayList<>();
        switch (String.valueOf(o.get("status"))) {
            case "pending":
                if (employer) a.add("cancel");
                else a.addAll(List.of("accept", "reject"));
                break;
            case "accepted":
                if (employer) a.addAll(List.of("cancel", "refund_apply"));
                else a.addAll(List.of("confirm", "cancel"));
                break;
            case "await_confirm":
                if (employer) a.addAll(List.of("confirm", "refund_apply"));
                break;
            case "refunding":
                if (!employer) a.addAll(List.of("refund_agree", "refund_reject"));
                break;
            case "completed":
            case "cancelled":
            case "refunded":
                a.add("delete");
                break;
            default:
                break;
        }
        a.add("contact");
        return a;
    }

    private Object act(Call call, String action) {
        String me = call.me();
        Map<String, Object> o = order(call);
        if (!actions(o, me).contains(action)) throw new ApiError(40901, "订单状态已变化，请刷新");
        boolean employer = me.equals(o.get("employerId"));
        String other = (String) (employer ? o.get("talentId") : o.get("employerId"));
        String who = Kit.nickname(db, me);
        long now = Kit.now();
        switch (action) {
            case "accept":
                o.put("status", "accepted");
                tell(o, other, "订单已接单", who + " 接受了你的订单");
                break;
            case "reject":
                giveBack(o, "cancelled");
                tell(o, other, "订单被拒绝", who + " 拒绝了你的订单，金币已退回");
                break;
            case "cancel":
                giveBack(o, "cancelled");
                tell(o, other, "订单已取消", who + " 取消了订单，金币已退回雇主");
                break;
            case "confirm":
                if (!employer) {
                    o.put("status", "await_confirm");
                    o.put("talentConfirmedAt", now);
                    o.put("autoConfirmAt", now + 7 * DAY);
                    tell(o, other, "订单待确认", who + " 已确认完成，请确认");
                } else {
                    long fee = Kit.num(o, "listCoin") * FEE_PERCENT / 100;
                    o.put("status", "completed");
                    o.put("completedAt", now);
                    o.put("settleAt", now);
                    o.put("platformFeePoints", fee);
                    o.put("talentIncomePoints", Kit.num(o, "listCoin") - fee);
                    server.wallet.credit(other, "points", Kit.num(o, "listCoin") - fee, "order income " + o.get("orderNo"));
                    o.put("settled", true);
                    tell(o, other, "订单已完成", who + " 确认了订单，积分已到账");
                }
                break;
            case "refund_apply":
                o.put("refundFrom", o.get("status"));
                o.put("status", "refunding");
                o.put("refundReason", call.str("reason"));
                o.put("refundApplicant", "employer");
                tell(o, other, "退款申请", who + " 申请退款：" + (call.str("reason") == null ? "" : call.str("reason")));
                break;
            case "refund_agree":
                giveBack(o, "refunded");
                o.put("refundedAt", now);
                tell(o, other, "退款已同意", who + " 同意了退款，金币已退回");
                break;
            case "refund_reject":
                o.put("status", "dispute");
                o.put("disputeReason", call.str("reason"));
                tell(o, other, "退款被拒绝", who + " 拒绝了退款，已转客服介入");
                break;
            default: // delete: gone from the caller's list only
                o.put(employer ? "employerDeleted" : "talentDeleted", true);
                break;
        }
        return detail(o, me);
    }

    /** Ends [o] in [status] and gives the employer back what was paid, and the coupon used. */
    private void giveBack(Map<String, Object> o, String status) {
        o.put("status", status);
        server.wallet.credit((String) o.get("employerId"), "coinMinor", Kit.num(o, "totalCoin"), "order refund " + o.get("orderNo"));
        Map<String, Object> c = o.get("couponId") == null ? null : db.find("coupons", "id", o.get("couponId"));
        if (c != null) c.put("status", "unused");
    }

    private void tell(Map<String, Object> o, String userId, String title, String content) {
        Kit.notify(db, userId, "system", title, content, "order", (String) o.get("orderNo"), null);
    }

    private static boolean needsMe(Map<String, Object> o, String me) {
        boolean employer = me.equals(o.get("employerId"));
        if (!employer && !me.equals(o.get("talentId"))) return false;
        String s = String.valueOf(o.get("status"));
        return employer ? "await_confirm".equals(s) : "pending".equals(s) || "refunding".equals(s);
    }

    // ---- reading orders ----

    private Map<String, Object> order(Call call) {
        Map<String, Object> o = db.find("orders", "orderNo", call.var("orderNo"));
        String me = call.me();
        if (o == null) throw new ApiError(40400, "订单不存在");
        if (!me.equals(o.get("employerId")) && !me.equals(o.get("talentId"))) throw new ApiError(40300, "无权查看此订单");
        return o;
    }

    /** The caller's orders as employer or talent, newest first, by status tab and source (dispatch: placed; grab: claimed). */
    private Object list(Call call) {
        String me = call.me();
        boolean employer = "employer".equals(call.query("role"));
        String tab = call.query("tab") == null ? "all" : call.query("tab");
        String source = call.query("source");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : db.table("orders")) {
            if (!me.equals(o.get(employer ? "employerId" : "talentId")) || Kit.flag(o, employer ? "employerDeleted" : "talentDeleted")) continue;
            String s = String.valueOf(o.get("status"));
            if ("refund".equals(tab) ? !List.of("refunding", "refunded", "dispute").contains(s) : !"all".equals(tab) && !tab.equals(s)) continue;
            if (source != null && !source.isEmpty() && !source.equals(o.get("source"))) continue;
            out.add(0, row(o, me));
        }
        Map<String, Object> page = Kit.numbered(call, out, 20);
        page.put("source", source);
        return page;
    }

    private Map<String, Object> row(Map<String, Object> o, String me) {
        String other = (String) (me.equals(o.get("employerId")) ? o.get("talentId") : o.get("employerId"));
        Map<String, Object> a = Kit.author(db, other);
        return Db.row("orderNo", o.get("orderNo"), "status", o.get("status"), "skillId", o.get("skillId"), "skillName", o.get("skillName"),
                "levelName", o.get("levelName"), "priceCoin", o.get("priceCoin"), "rounds", o.get("rounds"), "totalCoin", o.get("totalCoin"),
                "listCoin", o.get("listCoin"), "deductCoin", o.get("deductCoin"),
                "priceText", priceText(Kit.num(o, "rounds"), Kit.num(o, "totalCoin"), Kit.num(o, "deductCoin")),
                "counterpartUserId", other, "counterpartImUserId", other, "counterpartNickname", a.get("nickname"),
                "counterpartAvatar", a.get("avatarUrl"), "counterpartGender", a.get("gender"), "createdAt", Kit.time(o.get("createdAt")),
                "remark", o.get("remark"), "isHandled", !"pending".equals(o.get("status")));
    }

    private Map<String, Object> detail(Map<String, Object> o, String me) {
        long fee = Kit.num(o, "listCoin") * FEE_PERCENT / 100;
        boolean employer = me.equals(o.get("employerId"));
        return Db.row("row", row(o, me), "remark", o.get("remark"), "refundReason", o.get("refundReason"),
                "refundApplicant", o.get("refundApplicant"), "disputeReason", o.get("disputeReason"), "platformFeePoints", fee,
                "talentIncomePoints", Kit.num(o, "listCoin") - fee, "settled", Kit.flag(o, "settled"), "employerUserId", o.get("employerId"),
                "talentUserId", o.get("talentId"), "talentConfirmedAt", Kit.time(o.get("talentConfirmedAt")),
                "autoConfirmAt", Kit.time(o.get("autoConfirmAt")), "completedAt", Kit.time(o.get("completedAt")),
                "settleAt", Kit.time(o.get("settleAt")), "refundedAt", Kit.time(o.get("refundedAt")), "createdAt", Kit.time(o.get("createdAt")),
                "incomeNote", "平台收取 " + FEE_PERCENT + "% 手续费，其余以积分结算给达人", "viewerRole", employer ? "employer" : "talent",
                "actions", actions(o, me));
    }

    private static String priceText(long rounds, long pay, long deduct) {
        return rounds + " 局 " + pay + " 金币" + (deduct > 0 ? "（券减 " + deduct + "）" : "");
    }

    // ---- coupons ----

    private static boolean usable(Map<String, Object> c) {
        long now = Kit.now();
        return "unused".equals(c.get("status")) && (c.get("expireAt") == null || Kit.num(c, "expireAt") > now)
                && Kit.num(c, "validFrom") <= now;
    }

    private static String rule(Map<String, Object> c) {
        return Kit.num(c, "thresholdCoin") > 0 ? "满" + Kit.num(c, "thresholdCoin") + "减" + Kit.num(c, "discountCoin") : "立减" + Kit.num(c, "discountCoin");
    }

    private static Map<String, Object> coupon(Map<String, Object> c) {
        return Db.row("id", c.get("id"), "name", c.get("name"), "thresholdCoin", Kit.num(c, "thresholdCoin"),
                "discountCoin", Kit.num(c, "discountCoin"), "status", c.get("status"), "statusText", "未使用", "ruleText", rule(c),
                "sceneText", "陪玩下单可用", "summaryText", c.get("name") + " " + rule(c), "usable", usable(c),
                "validFrom", Kit.time(c.get("validFrom")), "expireAt", Kit.time(c.get("expireAt")), "iconUrl", c.get("iconUrl"));
    }

    // ---- public order requests ----

    private Object publicList(Call call) {
        String me = call.me();
        boolean mine = "true".equals(call.query("mine"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.table("publicOrders")) {
            if (mine ? me.equals(p.get("employerId")) : "open".equals(p.get("status")) && !me.equals(p.get("employerId"))) out.add(0, publicRow(p));
        }
        return Kit.numbered(call, out, 20);
    }

    /** A request any talent of the skill may claim; its price is frozen now. A repeated requestKey gives the first request. */
    private Object publish(Call call) {
        String me = call.me();
        String key = Kit.required(call, "requestKey");
        for (Map<String, Object> p : db.where("publicOrders", "employerId", me)) if (key.equals(p.get("requestKey"))) return publicRow(p);
        Map<String, Object> skill = db.get("skills", "skillId", Kit.required(call, "skillId"), 40400);
        long price = call.num("priceCoin", 0);
        long rounds = call.num("rounds", 0);
        if (price <= 0 || rounds < 1) throw new ApiError(40001, "价格和局数须大于 0");
        String no = db.newId("P");
        server.wallet.debit(me, "coinMinor", price * rounds, "public order " + no);
        return publicRow(db.insert("publicOrders", Db.row("requestNo", no, "requestKey", key, "employerId", me, "skillId", skill.get("skillId"),
                "skillName", skill.get("name"), "priceCoin", price, "rounds", rounds, "totalCoin", price * rounds, "remark", call.str("remark"),
                "status", "open", "createdAt", Kit.now())));
    }

    /** A talent with the request's skill takes it: an accepted order, already paid for, of source grab. */
    private Object claim(Call call) {
        String me = call.me();
        Map<String, Object> p = db.get("publicOrders", "requestNo", call.var("no"), 40400);
        if (!"open".equals(p.get("status"))) throw new ApiError(40901, "该需求已被抢或已取消");
        if (me.equals(p.get("employerId"))) throw new ApiError(40001, "不能抢自己的需求");
        Map<String, Object> skill = null;
        for (Map<String, Object> s : talents.approvedSkills(talents.talent(me))) if (s.get("skillId").equals(p.get("skillId"))) skill = s;
        if (skill == null) throw new ApiError(40001, "你没有这项技能");
        Map<String, Object> priced = new java.util.LinkedHashMap<>(skill);
        priced.put("priceCoin", p.get("priceCoin"));
        Map<String, Object> o = newOrder(db.newId("O"), (String) p.get("employerId"), me, priced, Kit.num(p, "rounds"), Kit.num(p, "totalCoin"), 0,
                (String) p.get("remark"), "grab");
        o.put("status", "accepted");
        p.put("status", "claimed");
        p.put("orderNo", o.get("orderNo"));
        tell(o, (String) p.get("employerId"), "需求已被接单", Kit.nickname(db, me) + " 接了你的 " + p.get("skillName") + " 需求");
        return detail(o, me);
    }

    private Map<String, Object> publicRow(Map<String, Object> p) {
        Map<String, Object> a = Kit.author(db, (String) p.get("employerId"));
        return Db.row("requestNo", p.get("requestNo"), "status", p.get("status"), "skillId", p.get("skillId"), "skillName", p.get("skillName"),
                "priceCoin", p.get("priceCoin"), "rounds", p.get("rounds"), "totalCoin", p.get("totalCoin"), "remark", p.get("remark"),
                "employerUserId", p.get("employerId"), "employerNickname", a.get("nickname"), "employerAvatar", a.get("avatarUrl"),
                "gender", a.get("gender"), "createdAt", Kit.time(p.get("createdAt")), "orderNo", p.get("orderNo"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }
}

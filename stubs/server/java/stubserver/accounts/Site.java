/*
 * Stand-in for the app's server, part 1: ranks, banners, CMS pages, customer service, version and invites. Ranks
 * are summed from table "giftTxns" (part 4 writes it): wealth by sender, charm by receiver, over the day, week or
 * month so far (any other period: all time), globally, per room and, for the hourly board, per room this hour.
 */
package stubserver.accounts;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

final class Site {
    private static final int PAGE = 20;
    private final StubServer server;
    private final Db db;
    private final Users users;

    Site(StubServer server, Users users) {
        this.server = server;
        this.db = server.db;
        this.users = users;
    }

    void register() {
        server.api("GET", "/rank", call -> {
            String type = "charm".equals(call.query("type")) ? "charm" : "wealth";
            String period = call.query("period") == null ? "day" : call.query("period");
            long[] span = span(period, 0);
            List<Map<String, Object>> all = board(type, span, null);
            int page = Math.max(1, call.queryInt("page", 1));
            int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
            Map<String, Object> out = Db.row("items", new ArrayList<>(all.subList(from, to)), "limit", PAGE, "hasMore", to < all.size(),
                    "periodStart", Accounts.time(span[0]), "snapshotAt", String.valueOf(span[1]));
            if (!period.equals("total")) {
                List<Map<String, Object>> before = board(type, span(period, 1), null);
                if (!before.isEmpty()) out.put("previousChampion", before.get(0));
            }
            if (call.userId != null) out.put("me", me(all, call.userId));
            return out;
        });
        server.api("GET", "/rooms/{roomId}/rank/wealth", call -> roomBoard("wealth", call.var("roomId"), call.query("period")));
        server.api("GET", "/rooms/{roomId}/rank/charm", call -> roomBoard("charm", call.var("roomId"), call.query("period")));
        server.api("GET", "/rank/hour", call -> {
            long now = Accounts.now(), start = now - now % 3_600_000L;
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Map<String, Object> t : db.table("giftTxns")) {
                long at = t.get("createdAt") instanceof Number ? ((Number) t.get("createdAt")).longValue() : 0L;
                if (t.get("roomId") != null && at >= start) sums.merge((String) t.get("roomId"), amount(t), Long::sum);
            }
            List<Map<String, Object>> items = new ArrayList<>();
            sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                Map<String, Object> room = db.find("rooms", "roomId", e.getKey());
                Map<String, Object> guild = room == null ? null : db.find("guilds", "guildId", room.get("guildId"));
                items.add(Db.row("rank", items.size() + 1, "roomId", e.getKey(), "showId", room == null ? null : room.get("showId"),
                        "name", room == null ? e.getKey() : String.valueOf(room.get("name")), "coverUrl", room == null ? null : room.get("cover"),
                        "guildName", guild == null ? null : guild.get("name"), "amountMinor", e.getValue()));
            });
            return Db.row("items", items, "periodStart", Accounts.time(start), "periodEnd", Accounts.time(start + 3_600_000L), "snapshotAt", Accounts.time(now));
        });

        server.api("GET", "/home/banners", call -> {
            List<Map<String, Object>> rows = new ArrayList<>(db.table("banners"));
            rows.sort((a, b) -> Long.compare(((Number) a.getOrDefault("sort", 0L)).longValue(), ((Number) b.getOrDefault("sort", 0L)).longValue()));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : rows) {
                Object url = b.get("imageUrl") != null ? b.get("imageUrl") : users.fileUrl((String) b.get("imageKey"));
                out.add(Db.row("imageUrl", url, "jumpType", b.get("jumpType"), "jumpValue", b.get("jumpValue")));
            }
            return out;
        });
        server.api("GET", "/cms/{code}", call -> {
            Map<String, Object> page = db.find("cmsPages", "code", call.var("code"));
            if (page == null) throw new ApiError(40401, "页面不存在");
            return page;
        });
        server.api("GET", "/customer-service", call -> db.table("customerService").isEmpty() ? Db.row() : db.table("customerService").get(0));
        server.api("GET", "/version", call -> {
            String platform = call.query("platform") == null ? "android" : call.query("platform");
            Map<String, Object> v = db.find("appVersions", "platform", platform);
            if (v == null) throw new ApiError(40401, "没有该平台的版本");
            Map<String, Object> out = new LinkedHashMap<>(v);
            out.put("hasUpdate", ((Number) v.get("latestVersionCode")).intValue() > call.queryInt("versionCode", 0));
            return out;
        });

        server.api("GET", "/invites/me", call -> inviteMe(call.me()));
        server.api("POST", "/invites/bind", call -> {
            String me = call.me();
            if (db.find("inviteBindings", "inviteeId", me) != null) throw new ApiError(10071, "已绑定邀请人");
            if (!verified(me)) throw new ApiError(40010, "请先完成实名认证");
            String code = call.str("inviteCode") == null ? "" : call.str("inviteCode").trim();
            Map<String, Object> inviter = null;
            for (Map<String, Object> u : db.table("users")) if (code.equalsIgnoreCase(inviteCode(u))) inviter = u;
            if (inviter == null) throw new ApiError(10072, "邀请码不存在");
            if (inviter.get("userId").equals(me)) throw new ApiError(10073, "不能绑定自己的邀请码");
            long reward = rewardCoin();
            db.insert("inviteBindings", Db.row("inviterId", inviter.get("userId"), "inviteeId", me, "rewardCoin", reward, "createdAt", Accounts.now()));
            if (reward > 0) server.wallet.credit((String) inviter.get("userId"), "coinMinor", reward, "invite " + me);
            return inviteMe(me);
        });
        server.api("GET", "/invites/records", call -> {
            List<Map<String, Object>> rows = db.where("inviteBindings", "inviterId", call.me());
            int size = Math.max(1, call.queryInt("size", 20)), from = Math.min(rows.size(), Math.max(0, call.queryInt("page", 0)) * size);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> b : rows.subList(from, Math.min(rows.size(), from + size))) {
                Map<String, Object> r = users.row(users.get((String) b.get("inviteeId")));
                r.put("rewardCoin", b.get("rewardCoin"));
                r.put("createdAt", Accounts.time(b.get("createdAt")));
                items.add(r);
            }
            return Db.row("total", rows.size(), "items", items);
        });
    }

    private static long amount(Map<String, Object> t) {
        return t.get("coinMinor") instanceof Number ? ((Number) t.get("coinMinor")).longValue() : 0L;
    }

    /** [start, end) of [period], [back] periods ago, in China's time (Accounts.ZONE); "total" and unknown periods: all time. */
    static long[] span(String period, int back) {
        ZoneId zone = Accounts.ZONE.toZoneId();
        LocalDate today = LocalDate.now(zone);
        LocalDate start;
        LocalDate end;
        switch (period) {
            case "day": start = today.minusDays(back); end = start.plusDays(1); break;
            case "week": start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(back); end = start.plusWeeks(1); break;
            case "month": start = today.withDayOfMonth(1).minusMonths(back); end = start.plusMonths(1); break;
            default: return new long[] {0L, Accounts.now() + 1};
        }
        return new long[] {start.atStartOfDay(zone).toInstant().toEpochMilli(), end.atStartOfDay(zone).toInstant().toEpochMilli()};
    }

    /** The ranked users of [type] over [span], in [roomId] only when given. */
    private List<Map<String, Object>> board(String type, long[] span, String roomId) {
        String by = "charm".equals(type) ? "receiverId" : "senderId";
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> t : db.table("giftTxns")) {
            long at = t.get("createdAt") instanceof Number ? ((Number) t.get("createdAt")).longValue() : 0L;
            if (at < span[0] || at >= span[1] || (roomId != null && !roomId.equals(t.get("roomId")))) continue;
            sums.merge(String.valueOf(t.get(by)), amount(t), Long::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
            Map<String, Object> u = db.find("users", "userId", e.getKey());
            long gap = out.isEmpty() ? 0L : ((Number) out.get(out.size() - 1).get("amountMinor")).longValue() - e.getValue();
            out.add(Db.row("rank", out.size() + 1, "userId", e.getKey(), "showId", u == null ? null : u.get("showId"),
                    "nickname", u == null ? null : u.get("nickname"), "avatar", u == null ? null : u.get("avatarUrl"),
                    "gender", u == null ? null : u.get("gender"), "amountMinor", e.getValue(), "gapMinor", gap));
        });
        return out;
    }

    private Map<String, Object> me(List<Map<String, Object>> all, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId);
        Map<String, Object> me = Db.row("userId", userId, "showId", u == null ? null : u.get("showId"), "nickname", u == null ? null : u.get("nickname"),
                "avatar", u == null ? null : u.get("avatarUrl"), "gender", u == null ? null : u.get("gender"), "onBoard", false);
        for (Map<String, Object> e : all) {
            if (userId.equals(e.get("userId"))) {
                me.put("rank", e.get("rank"));
                me.put("onBoard", true);
                me.put("gapMinor", e.get("gapMinor"));
            }
        }
        if (!Boolean.TRUE.equals(me.get("onBoard")) && !all.isEmpty()) me.put("gapMinor", all.get(all.size() - 1).get("amountMinor"));
        return me;
    }

    private Object roomBoard(String type, String roomId, String period) {
        long[] span = span(period == null ? "day" : period, 0);
        return Db.row("items", board(type, span, roomId), "limit", PAGE, "hasMore", false, "periodStart", Accounts.time(span[0]),
                "snapshotAt", String.valueOf(span[1]));
    }

    private static String inviteCode(Map<String, Object> u) {
        return "V" + u.get("showId");
    }

    private long rewardCoin() {
        Map<String, Object> cfg = db.find("inviteConfig", "key", "default");
        return cfg == null ? 0L : ((Number) cfg.get("rewardCoin")).longValue();
    }

    private boolean verified(String userId) {
        Map<String, Object> rn = db.find("realNames", "userId", userId);
        return rn != null && "approved".equals(rn.get("status"));
    }

    private Map<String, Object> inviteMe(String me) {
        Map<String, Object> binding = db.find("inviteBindings", "inviteeId", me);
        Map<String, Object> inviter = binding == null ? null : db.find("users", "userId", binding.get("inviterId"));
        return Db.row("inviteCode", inviteCode(users.get(me)), "rewardCoin", rewardCoin(), "enabled", true,
                "invitedCount", db.where("inviteBindings", "inviterId", me).size(), "bound", binding != null,
                "boundInviterNickname", inviter == null ? null : inviter.get("nickname"), "delayDays", 0,
                "verifiedForBinding", verified(me));
    }
}

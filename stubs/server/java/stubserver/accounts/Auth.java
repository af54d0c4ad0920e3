/*
 * Stand-in for the app's server, part 1: sign-in. SMS codes (sent, checked once within their expiry), login by SMS
 * (a new mobile makes a new user whose profile is still to fill) and by password, the first profile (a nickname
 * another user has is refused with 10052, which the app answers with its "nickname taken" page), random nicknames
 * and default avatars, and the IM signature (the IM and room-engine stand-ins accept any non-empty one).
 */
package stubserver.accounts;

import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

final class Auth {
    static final long REGRET_MS = 7L * 24 * 3600_000L;
    private static final String[] ADJECTIVES = {"快乐的", "安静的", "勇敢的", "温柔的", "闪亮的", "害羞的", "爱笑的", "自由的"};
    private static final String[] NOUNS = {"小鱼", "星星", "云朵", "月亮", "橙子", "海豚", "松果", "晚风"};
    private final StubServer server;
    private final Db db;
    private final Users users;

    Auth(StubServer server, Users users) {
        this.server = server;
        this.db = server.db;
        this.users = users;
    }

    void register() {
        server.api("POST", "/auth/sms/send", call -> users.sendCode(call.str("mobile"), "login"));
        server.api("POST", "/auth/login/sms", call -> {
            String mobile = call.str("mobile");
            agreement(call.bool("agreementAccepted"));
            users.useCode(mobile, "login", call.str("code"));
            Map<String, Object> u = db.find("users", "mobile", mobile);
            if (u == null) {
                u = db.insert("users", Db.row("userId", db.newId("u"), "showId", db.newShowId(), "mobile", mobile,
                        "gender", "MALE", "profileCompleted", false, "createdAt", Accounts.now()));
            }
            return session(u);
        });
        server.api("POST", "/auth/login/password", call -> {
            agreement(call.bool("agreementAccepted"));
            Map<String, Object> u = db.find("users", "mobile", call.str("mobile"));
            if (u == null || u.get("password") == null || !u.get("password").equals(call.str("password"))) {
                throw new ApiError(10011, "手机号或密码错误");
            }
            return session(u);
        });
        // The carrier's token can't be traded for a number here: there is no carrier.
        server.api("POST", "/auth/login/one-tap", call -> {
            throw new ApiError(10013, "一键登录暂不可用，请使用手机号登录");
        });
        server.api("POST", "/auth/profile/init", call -> {
            Map<String, Object> u = users.get(call.me());
            String nickname = call.str("nickname") == null ? "" : call.str("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 16) throw new ApiError(10051, "昵称需为1-16个字");
            if (users.nicknameTaken(nickname, (String) u.get("userId"))) throw new ApiError(10052, "昵称已被占用");
            String gender = "FEMALE".equals(call.str("gender")) ? "FEMALE" : "MALE";
            u.put("nickname", nickname);
            u.put("gender", gender);
            String key = call.str("avatarKey");
            if (key != null && !key.isEmpty()) {
                u.put("avatarKey", key);
                u.put("avatarUrl", users.fileUrl(key));
            }
            u.put("profileCompleted", true);
            // The filled profile comes with a new session, which takes the place of the caller's.
            String token = call.header("Authorization");
            db.table("sessions").removeIf(s -> token != null && token.equals("Bearer " + s.get("accessToken")));
            return session(u);
        });
        server.api("GET", "/auth/random-nickname", call -> {
            for (int i = 0; i < 50; i++) {
                String name = ADJECTIVES[Users.RANDOM.nextInt(ADJECTIVES.length)] + NOUNS[Users.RANDOM.nextInt(NOUNS.length)];
                if (!users.nicknameTaken(name, null)) return Db.row("nickname", name);
            }
            return Db.row("nickname", NOUNS[0] + db.newShowId());
        });
        server.api("GET", "/auth/random-avatar", call -> {
            String key = "avatar/default-" + ("FEMALE".equals(call.query("gender")) ? "f" : "m") + (1 + Users.RANDOM.nextInt(3)) + ".png";
            return Db.row("avatarKey", key, "avatarUrl", users.fileUrl(key));
        });
        server.api("POST", "/im/sig", call -> Db.row("sdkAppId", 1400000001L, "userId", call.me(),
                "userSig", "sig-" + call.me() + "-" + Long.toHexString(Users.RANDOM.nextLong()), "expireSeconds", 86400L));
    }

    private static void agreement(boolean accepted) {
        if (!accepted) throw new ApiError(10010, "请先同意用户协议和隐私政策");
    }

    /** A new session for [u]; a deactivated account may still sign in during its regret days, to undo it. */
    private Map<String, Object> session(Map<String, Object> u) {
        Object at = u.get("deactivatedAt");
        long left = at == null ? 0 : ((Number) at).longValue() + REGRET_MS - Accounts.now();
        if (at != null && left <= 0) throw new ApiError(10030, "账号已注销");
        Map<String, Object> s = server.sessions.issue((String) u.get("userId"));
        s.put("showId", u.get("showId"));
        if (at != null) {
            s.put("accountDeactivatedRecoverable", true);
            s.put("regretDaysLeft", (int) ((left + 86_399_999L) / 86_400_000L));
        }
        return s;
    }
}

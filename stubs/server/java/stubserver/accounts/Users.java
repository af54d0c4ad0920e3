/*
 * Stand-in for the app's server, part 1: what the account routes share: the user's views (the fields the profile
 * DTOs read), the follow graph's counts, SMS codes with their expiry and send interval, and uploaded files' URLs.
 */
package stubserver.accounts;

import java.security.SecureRandom;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;
import stubserver.economy.Finance;

final class Users {
    static final long SMS_TTL_MS = 5 * 60_000L;
    static final long SMS_INTERVAL_MS = 60_000L;
    static final SecureRandom RANDOM = new SecureRandom();
    final StubServer server;
    final Db db;

    Users(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    Map<String, Object> get(String userId) {
        return Accounts.user(db, userId);
    }

    String fileUrl(String objectKey) {
        return objectKey == null || objectKey.isEmpty() ? null : server.origin() + "/files/" + objectKey;
    }

    boolean follows(String a, String b) {
        if (a == null || b == null) return false;
        for (Map<String, Object> f : db.table("follows")) {
            if (a.equals(f.get("followerId")) && b.equals(f.get("followeeId"))) return true;
        }
        return false;
    }

    int following(String userId) {
        return db.where("follows", "followerId", userId).size();
    }

    int followers(String userId) {
        return db.where("follows", "followeeId", userId).size();
    }

    int friends(String userId) {
        int n = 0;
        for (Map<String, Object> f : db.where("follows", "followerId", userId)) if (follows((String) f.get("followeeId"), userId)) n++;
        return n;
    }

    /** The short view lists show (ProfileUserRowDto, FriendDto, BlockedUserDto...). */
    Map<String, Object> row(Map<String, Object> u) {
        return Db.row("userId", u.get("userId"), "showId", u.get("showId"), "nickname", u.get("nickname"),
                "avatarUrl", u.get("avatarUrl"), "gender", u.get("gender"));
    }

    /** MyProfileDto / UserProfileDto for [viewer] (null: nobody signed in). */
    Map<String, Object> profile(Map<String, Object> u, String viewer) {
        String id = (String) u.get("userId");
        Map<String, Object> p = row(u);
        p.put("coverUrl", u.get("coverUrl"));
        p.put("profileCompleted", Boolean.TRUE.equals(u.get("profileCompleted")));
        p.put("followingCount", following(id));
        p.put("followerCount", followers(id));
        p.put("friendCount", friends(id));
        p.put("self", id.equals(viewer));
        p.put("following", follows(viewer, id));
        p.put("friend", follows(viewer, id) && follows(id, viewer));
        p.put("blocked", viewer != null && blocked(viewer, id));
        p.put("age", u.get("age"));
        p.put("wealthLevel", Finance.levelOf(db, "wealthLevels", server.wallet.balance(id, "wealth")));
        p.put("charmLevel", Finance.levelOf(db, "charmLevels", server.wallet.balance(id, "charmMinor")));
        return p;
    }

    /** ProfileDto for [viewer]. */
    Map<String, Object> details(Map<String, Object> u, String viewer) {
        Map<String, Object> p = row(u);
        for (String k : new String[] {"coverUrl", "region", "bio", "birthday", "age", "ipRegion"}) p.put(k, u.get(k));
        p.put("tags", u.get("tags") == null ? new java.util.ArrayList<>() : u.get("tags"));
        Map<String, Object> rn = db.find("realNames", "userId", u.get("userId"));
        p.put("realNameVerified", rn != null && "approved".equals(rn.get("status")));
        p.put("followed", follows(viewer, (String) u.get("userId")));
        return p;
    }

    boolean blocked(String userId, String other) {
        for (Map<String, Object> b : db.where("blocks", "userId", userId)) if (other.equals(b.get("blockedUserId"))) return true;
        return false;
    }

    boolean nicknameTaken(String nickname, String exceptUserId) {
        for (Map<String, Object> u : db.table("users")) {
            if (nickname.equalsIgnoreCase(String.valueOf(u.get("nickname"))) && !u.get("userId").equals(exceptUserId)) return true;
        }
        return false;
    }

    /** Sends a new code for [purpose] to [mobile] (the answer carries it, as SmsCodeDto does); 10018 within a minute of the last. */
    Map<String, Object> sendCode(String mobile, String purpose) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(10017, "手机号格式不正确");
        long now = Accounts.now();
        for (Map<String, Object> c : db.where("smsCodes", "mobile", mobile)) {
            if (purpose.equals(c.get("purpose")) && now - ((Number) c.get("sentAt")).longValue() < SMS_INTERVAL_MS) {
                throw new ApiError(10018, "验证码发送太频繁，请稍后再试");
            }
        }
        db.table("smsCodes").removeIf(c -> mobile.equals(c.get("mobile")) && purpose.equals(c.get("purpose")));
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        db.insert("smsCodes", Db.row("mobile", mobile, "purpose", purpose, "code", code, "sentAt", now, "expiresAt", now + SMS_TTL_MS));
        return Db.row("code", code, "expiresInSeconds", SMS_TTL_MS / 1000);
    }

    /** Takes the code sent to [mobile] for [purpose]; a wrong, used or expired one is refused. */
    void useCode(String mobile, String purpose, String code) {
        for (Map<String, Object> c : db.where("smsCodes", "mobile", mobile)) {
            if (purpose.equals(c.get("purpose")) && String.valueOf(c.get("code")).equals(code)
                    && ((Number) c.get("expiresAt")).longValue() > Accounts.now()) {
                db.table("smsCodes").remove(c);
                return;
            }
        }
        throw new ApiError(10020, "验证码错误或已过期");
    }
}

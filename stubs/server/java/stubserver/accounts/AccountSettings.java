/*
 * Stand-in for the app's server, part 1: account settings. Real name (materials kept, then face verification, which
 * has no face service here and so never passes: the status stays face_pending), youth mode (off for a normal user;
 * on and off with a PIN, five tries then a wait), deactivation with its SMS code and its undo within the regret
 * days, the bound mobile's change (old number's code, then the new one's) and the password's change.
 */
package stubserver.accounts;

import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

final class AccountSettings {
    private static final long VERIFIED_MS = 10 * 60_000L;
    private final StubServer server;
    private final Db db;
    private final Users users;

    AccountSettings(StubServer server, Users users) {
        this.server = server;
        this.db = server.db;
        this.users = users;
    }

    void register() {
        server.api("GET", "/account/realname", call -> realName(call.me()));
        server.api("POST", "/account/realname/submit", call -> {
            Map<String, Object> r = realName(call.me());
            String name = call.str("name"), idCard = call.str("idCard");
            if (name == null || name.trim().isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                throw new ApiError(40011, "请填写正确的姓名和身份证号");
            }
            if ("approved".equals(r.get("status"))) throw new ApiError(40012, "已完成实名认证");
            r.put("name", name.trim());
            r.put("idCard", idCard);
            r.put("idCardMasked", idCard.substring(0, 3) + "***********" + idCard.substring(14));
            r.put("certifyId", db.newId("cert"));
            r.put("status", "face_pending");
            return strip(r);
        });
        // The face service would say whether the person passed; there is none here, so nobody passes.
        server.api("POST", "/account/realname/face/verify", call -> {
            Map<String, Object> r = realName(call.me());
            if (r.get("certifyId") == null || !r.get("certifyId").equals(call.str("certifyId"))) throw new ApiError(40013, "认证已失效，请重新提交");
            return strip(r);
        });
        server.api("POST", "/account/realname/materials/recollect", call -> {
            Map<String, Object> r = realName(call.me());
            if (r.get("idCard") == null) throw new ApiError(40014, "请先提交实名信息");
            r.put("certifyId", db.newId("cert"));
            r.put("status", "face_pending");
            return strip(r);
        });

        server.api("GET", "/account/youth-mode", call -> youthState(youth(call.me())));
        server.api("POST", "/account/youth-mode", call -> {
            Map<String, Object> y = youth(call.me());
            String pin = call.str("pin");
            if (pin == null || !pin.matches("\\d{4}")) return Db.row("state", youthState(y), "error", "请输入4位数字密码");
            if (call.str("confirmPin") != null && !pin.equals(call.str("confirmPin"))) return Db.row("state", youthState(y), "error", "两次输入的密码不一致");
            y.put("pin", pin);
            y.put("enabled", true);
            y.put("revision", ((Number) y.get("revision")).longValue() + 1);
            return Db.row("state", youthState(y));
        });
        server.api("POST", "/account/youth-mode/disable", call -> {
            Map<String, Object> y = youth(call.me());
            long now = Accounts.now();
            if (((Number) y.get("lockedUntil")).longValue() > now) return Db.row("state", youthState(y), "error", "尝试次数过多");
            if (!Boolean.TRUE.equals(y.get("enabled"))) return Db.row("state", youthState(y));
            if (!String.valueOf(y.get("pin")).equals(call.str("pin"))) {
                int left = ((Number) y.get("attempts")).intValue() - 1;
                y.put("attempts", left);
                if (left <= 0) {
                    y.put("attempts", 5);
                    y.put("lockedUntil", now + 10 * 60_000L);
                }
                return Db.row("state", youthState(y), "error", "密码错误");
            }
            y.put("enabled", false);
            y.put("attempts", 5);
            y.put("revision", ((Number) y.get("revision")).longValue() + 1);
            return Db.row("state", youthState(y));
        });

        server.api("GET", "/account/deactivate/eligibility", call -> {
            Map<String, Object> u = users.get(call.me());
            return u.get("deactivatedAt") != null ? Db.row("allowed", false, "reason", "账号已在注销中") : Db.row("allowed", true);
        });
        server.api("POST", "/account/deactivate/sms", call -> users.sendCode(mobileOf(call.me()), "deactivate"));
        server.api("POST", "/account/deactivate", call -> {
            Map<String, Object> u = users.get(call.me());
            if (call.str("reason") == null || call.str("reason").trim().isEmpty()) throw new ApiError(10031, "请选择注销原因");
            users.useCode(mobileOf(call.me()), "deactivate", call.str("code"));
            u.put("deactivatedAt", Accounts.now());
            u.put("deactivateReason", call.str("reason"));
            server.sessions.endAll(call.me());
            return null;
        });
        server.api("POST", "/account/deactivate/undo", call -> {
            Map<String, Object> u = users.get(call.me());
            if (u.get("deactivatedAt") == null) throw new ApiError(10032, "账号未在注销中");
            u.remove("deactivatedAt");
            return null;
        });

        server.api("POST", "/account/mobile/old/sms", call -> users.sendCode(sameMobile(call.me(), call.str("mobile")), "mobile-old"));
        server.api("POST", "/account/mobile/old/verify", call -> {
            users.useCode(sameMobile(call.me(), call.str("mobile")), "mobile-old", call.str("code"));
            users.get(call.me()).put("oldMobileVerifiedAt", Accounts.now());
            return null;
        });
        server.api("POST", "/account/mobile/new/sms", call -> users.sendCode(freeMobile(call.me(), call.str("mobile")), "mobile-new"));
        server.api("POST", "/account/mobile/change", call -> {
            Map<String, Object> u = users.get(call.me());
            Object at = u.get("oldMobileVerifiedAt");
            if (at == null || Accounts.now() - ((Number) at).longValue() > VERIFIED_MS) throw new ApiError(10027, "请先验证原手机号");
            String mobile = freeMobile(call.me(), call.str("mobile"));
            users.useCode(mobile, "mobile-new", call.str("code"));
            u.put("mobile", mobile);
            u.remove("oldMobileVerifiedAt");
            return null;
        });
        // The new password is set with a code sent to the bound mobile (the login code's send).
        server.api("POST", "/account/password", call -> {
            Map<String, Object> u = users.get(call.me());
            users.useCode(sameMobile(call.me(), call.str("mobile")), "login", call.str("code"));
            String password = call.str("password");
            if (password == null || password.length() < 6 || password.length() > 20) throw new ApiError(10015, "密码需为6-20位");
            u.put("password", password);
            return null;
        });
    }

    private String mobileOf(String userId) {
        Object m = users.get(userId).get("mobile");
        if (m == null) throw new ApiError(10028, "未绑定手机号");
        return (String) m;
    }

    private String sameMobile(String userId, String mobile) {
        if (!mobileOf(userId).equals(mobile)) throw new ApiError(10025, "手机号与绑定手机号不一致");
        return mobile;
    }

    private String freeMobile(String userId, String mobile) {
        Map<String, Object> other = db.find("users", "mobile", mobile);
        if (other != null) throw new ApiError(10026, other.get("userId").equals(userId) ? "新手机号不能与原手机号相同" : "该手机号已被绑定");
        return mobile;
    }

    private Map<String, Object> realName(String userId) {
        Map<String, Object> r = db.find("realNames", "userId", userId);
        return r != null ? r : db.insert("realNames", Db.row("userId", userId, "status", "none"));
    }

    private static Map<String, Object> strip(Map<String, Object> r) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        out.remove("userId");
        out.remove("idCard");
        return out;
    }

    private Map<String, Object> youth(String userId) {
        Map<String, Object> y = db.find("youthModes", "userId", userId);
        return y != null ? y : db.insert("youthModes", Db.row("userId", userId, "enabled", false, "revision", 1L, "attempts", 5, "lockedUntil", 0L));
    }

    private static Map<String, Object> youthState(Map<String, Object> y) {
        long wait = Math.max(0, (((Number) y.get("lockedUntil")).longValue() - Accounts.now()) / 1000);
        return Db.row("enabled", y.get("enabled"), "revision", y.get("revision"), "remainingAttempts", y.get("attempts"), "retryAfterSeconds", wait);
    }
}

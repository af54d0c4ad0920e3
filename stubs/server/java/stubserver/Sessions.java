/*
 * Stand-in for the app's server (kernel): sessions. A login gives a user an access and a refresh token (table
 * "sessions"); the bearer token names the user; /auth/refresh trades a refresh token for a new pair and
 * /auth/logout ends the session, as the app's RefreshTokenClient calls them.
 */
package stubserver;

import java.util.Map;
import java.util.UUID;

public final class Sessions {
    private final Db db;

    Sessions(Db db) {
        this.db = db;
    }

    /** A new session for [userId]: the SessionDto the login calls answer. */
    public synchronized Map<String, Object> issue(String userId) {
        Map<String, Object> s = db.insert("sessions", Db.row("userId", userId,
                "accessToken", "acc-" + UUID.randomUUID(), "refreshToken", "ref-" + UUID.randomUUID()));
        Map<String, Object> user = db.find("users", "userId", userId);
        Map<String, Object> dto = Db.row("userId", userId, "accessToken", s.get("accessToken"),
                "refreshToken", s.get("refreshToken"),
                "profileCompleted", user != null && Boolean.TRUE.equals(user.get("profileCompleted")));
        return dto;
    }

    /** The user of [accessToken], or null. */
    public synchronized String userOf(String accessToken) {
        Map<String, Object> s = db.find("sessions", "accessToken", accessToken);
        return s == null ? null : (String) s.get("userId");
    }

    /** Ends every session of [userId] (a deactivation, a changed password or mobile). */
    public synchronized void endAll(String userId) {
        db.table("sessions").removeIf(s -> userId.equals(s.get("userId")));
    }

    void register(StubServer server) {
        server.api("POST", "/auth/refresh", call -> {
            synchronized (this) {
                Map<String, Object> s = db.find("sessions", "refreshToken", call.str("refreshToken"));
                if (s == null) throw new ApiError(10019, "refresh token invalid");
                db.table("sessions").remove(s);
                return issue((String) s.get("userId"));
            }
        });
        server.api("POST", "/auth/logout", call -> {
            synchronized (this) {
                db.table("sessions").removeIf(s -> String.valueOf(s.get("refreshToken")).equals(call.str("refreshToken")));
            }
            return null;
        });
    }
}

/*
 * Immutable record of a signed-in user: user id, access and refresh tokens, and whether the
 * profile is complete. withTokens builds a copy that keeps the user id and profile flag and
 * replaces only the two tokens. Equality and hash cover all four fields, and toString prints both
 * tokens as plain text.
 */
package im.session;

import kotlin.jvm.internal.Intrinsics;

import format.StringFormatter;

public final class UserSession {
    public final String accessToken;
    public final boolean profileCompleted;
    public final String refreshToken;
    public final String userId;

    public UserSession(String userId, String accessToken, String refreshToken, boolean profileCompleted) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        this.userId = userId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.profileCompleted = profileCompleted;
    }

    /**
     * Example: session (u1, a1, r1, true) with tokens a2 and r2 gives (u1, a2, r2, true), and the
     * original object is left unchanged. A null userSession throws NullPointerException when its
     * userId is read.
     */
    public static UserSession withTokens(UserSession userSession, String accessToken, String refreshToken) {
        String userId = userSession.userId;
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        return new UserSession(userId, accessToken, refreshToken, userSession.profileCompleted);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSession)) {
            return false;
        }
        UserSession userSession = (UserSession) obj;
        return Intrinsics.areEqual(this.userId, userSession.userId) && Intrinsics.areEqual(this.accessToken, userSession.accessToken) && Intrinsics.areEqual(this.refreshToken, userSession.refreshToken) && this.profileCompleted == userSession.profileCompleted;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final int hashCode() {
        // The hash chains userId, accessToken and refreshToken through combineString with
        // multiplier 31, then adds the hash of the profile flag.
        return Boolean.hashCode(this.profileCompleted) + com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.userId.hashCode() * 31, 31, this.accessToken), 31, this.refreshToken);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UserSession(userId=");
        sb.append(this.userId);
        sb.append(", accessToken=");
        sb.append(this.accessToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", profileCompleted=");
        return StringFormatter.endWithBoolean(sb, this.profileCompleted, ")");
    }
}

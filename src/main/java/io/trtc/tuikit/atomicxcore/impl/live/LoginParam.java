/*
 * Holds the four values of one room-engine login (app id, user id, user signature and Context),
 * with value equality over all four fields.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import android.content.Context;

import java.util.Objects;

public final class LoginParam {
    public final int sdkAppId;
    public final String userId;
    public final String userSig;
    public final Context context;

    public LoginParam(int sdkAppId, String userId, String userSig, Context context) {
        this.sdkAppId = sdkAppId;
        this.userId = userId;
        this.userSig = userSig;
        this.context = context;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the usual 31 multiplier, and a null field counts as 0. For
        // example, sdkAppId 1 with all other fields null gives ((1*31 + 0)*31 + 0)*31 + 0 = 29791.
        int result = Integer.hashCode(this.sdkAppId) * 31;
        int withUserId = (result + Objects.hashCode(userId)) * 31;
        int withUserSig = (withUserId + Objects.hashCode(userSig)) * 31;
        Context context = this.context;
        return withUserSig + (context == null ? 0 : context.hashCode());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginParam)) {
            return false;
        }
        LoginParam other = (LoginParam) o;
        if (sdkAppId != other.sdkAppId) {
            return false;
        }
        if (!Objects.equals(userId, other.userId)) {
            return false;
        }
        if (!Objects.equals(userSig, other.userSig)) {
            return false;
        }
        // Contexts are compared with their own equals, so two logins that differ only in Context
        // are treated as different.
        if (!Objects.equals(context, other.context)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "LoginParam(sdkAppId=" + sdkAppId + ", userId=" + userId + ", userSig=" + userSig + ", context="
                + context + ")";
    }
}

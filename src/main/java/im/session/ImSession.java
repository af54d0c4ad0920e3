/*
 * Immutable record of an instant-messaging login: app id, user id, signature and expiry time.
 * Equality, hash and text form all cover the four fields.
 */
package im.session;

import kotlin.jvm.internal.Intrinsics;

public final class ImSession {
    public final long sdkAppId;
    public final String imUserId;
    public final String userSig;
    public final long expireAt;

    public ImSession(long sdkAppId, String imUserId, String userSig, long expireAt) {
        Intrinsics.checkNotNullParameter(imUserId, "imUserId");
        Intrinsics.checkNotNullParameter(userSig, "userSig");
        this.sdkAppId = sdkAppId;
        this.imUserId = imUserId;
        this.userSig = userSig;
        this.expireAt = expireAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImSession)) {
            return false;
        }
        ImSession imSession = (ImSession) obj;
        return this.sdkAppId == imSession.sdkAppId && Intrinsics.areEqual(this.imUserId, imSession.imUserId) && Intrinsics.areEqual(this.userSig, imSession.userSig) && this.expireAt == imSession.expireAt;
    }

    public final int hashCode() {
        // The hash chains sdkAppId, imUserId and userSig through combineString with multiplier 31,
        // then adds the hash of expireAt. Changing the field order changes every hash value.
        return Long.hashCode(this.expireAt) + com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(Long.hashCode(this.sdkAppId) * 31, 31, this.imUserId), 31, this.userSig);
    }

    /**
     * The text form includes userSig in full.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImSession(sdkAppId=");
        sb.append(this.sdkAppId);
        sb.append(", imUserId=");
        sb.append(this.imUserId);
        sb.append(", userSig=");
        sb.append(this.userSig);
        sb.append(", expireAt=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.expireAt, ")");
    }
}

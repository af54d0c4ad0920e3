/*
 * Immutable value type for one online audience member. Only userId is checked for non-null at
 * construction; nickname and avatarUrl are accepted as given. equals compares all three fields
 * with null-tolerant equality, and toString renders them in declaration order.
 */
package app.liveroom2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Online audience member shown by the online chip: user id, nickname and
 * avatar url.
 */
public final class LantaRenOnlineMember {
    public final String userId;
    public final String nickname;
    public final String avatarUrl;

    public LantaRenOnlineMember(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "userId");
        this.userId = str;
        this.nickname = str2;
        this.avatarUrl = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LantaRenOnlineMember)) {
            return false;
        }
        LantaRenOnlineMember lantaRenOnlineMember = (LantaRenOnlineMember) obj;
        // Fields are compared in the order userId, nickname, avatarUrl, and the first mismatch
        // returns false, so two members with the same id but different nicknames are not equal.
        if (!Intrinsics.areEqual(this.userId, lantaRenOnlineMember.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, lantaRenOnlineMember.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, lantaRenOnlineMember.avatarUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from userId's hash times 31, folds in nickname through SharedSteps.combineString,
        // then adds avatarUrl's hash, so all three fields that equals compares feed the result.
        int hash = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.userId.hashCode() * 31, 31, this.nickname);
        return this.avatarUrl.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LantaRenOnlineMember(userId=");
        sb.append(this.userId);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", avatarUrl=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.avatarUrl, ")");
    }
}

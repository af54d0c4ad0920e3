/*
 * Immutable value describing one user entering a room, optionally following another user, with a
 * wealth level. BarrageEventParser.parse builds it from a JSON barrage payload, and buildText
 * turns it into styled chat text. The class itself only holds the nine fields and defines value
 * equality, hashing and a readable string over all of them.
 */
package app.lantaren.content;

import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class ArrivalEvent {
    public final String eventId;
    public final String roomId;
    public final String userId;
    public final String nickname;
    public final boolean newcomer;
    /**
     * The three followed fields describe the user who was followed in. The two strings may be
     * null, and the parser sets them to null when blank, which makes buildText fall back to the
     * plain arrival line.
     */
    public final String followedUserId;
    public final String followedNickname;
    public final boolean followedNewcomer;
    /**
     * Not range-checked here; the parser clamps it to 0..70, so 85 arrives as 70 and -3 as 0.
     */
    public final int wealthLevel;

    /**
     * Only the four identity strings are null-checked, and a null among them throws; the followed
     * strings may be null.
     */
    public ArrivalEvent(String eventId, String roomId, String userId, String nickname, boolean newcomer, String followedUserId, String followedNickname, boolean followedNewcomer, int wealthLevel) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        this.eventId = eventId;
        this.roomId = roomId;
        this.userId = userId;
        this.nickname = nickname;
        this.newcomer = newcomer;
        this.followedUserId = followedUserId;
        this.followedNickname = followedNickname;
        this.followedNewcomer = followedNewcomer;
        this.wealthLevel = wealthLevel;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArrivalEvent)) return false;
        ArrivalEvent other = (ArrivalEvent) o;
        if (!Intrinsics.areEqual(this.eventId, other.eventId)) return false;
        if (!Intrinsics.areEqual(this.roomId, other.roomId)) return false;
        if (!Intrinsics.areEqual(this.userId, other.userId)) return false;
        if (!Intrinsics.areEqual(this.nickname, other.nickname)) return false;
        if (this.newcomer != other.newcomer) return false;
        if (!Intrinsics.areEqual(this.followedUserId, other.followedUserId)) return false;
        if (!Intrinsics.areEqual(this.followedNickname, other.followedNickname)) return false;
        if (this.followedNewcomer != other.followedNewcomer) return false;
        return this.wealthLevel == other.wealthLevel;
    }

    @Override
    public final int hashCode() {
        // Folds the fields into one hash with multiplier 31 in the same order as equals. eventId
        // is dereferenced directly, while a null followed id or nickname contributes 0 instead of
        // throwing.
        int hash = HashUtil.combineBoolean(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.eventId.hashCode() * 31, 31, this.roomId), 31, this.userId), 31, this.nickname), 31, this.newcomer);
        String followedUserId = this.followedUserId;
        int result = (hash + (followedUserId == null ? 0 : followedUserId.hashCode())) * 31;
        String followedNickname = this.followedNickname;
        // wealthLevel is added last, without a further multiply by 31.
        return Integer.hashCode(this.wealthLevel) + HashUtil.combineBoolean((result + (followedNickname != null ? followedNickname.hashCode() : 0)) * 31, 31, this.followedNewcomer);
    }

    @Override
    public final String toString() {
        // The output starts with "Event(" rather than the class name, then lists every field as
        // name=value.
        StringBuilder builder = new StringBuilder("Event(eventId=");
        builder.append(this.eventId);
        builder.append(", roomId=");
        builder.append(this.roomId);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", nickname=");
        builder.append(this.nickname);
        builder.append(", newcomer=");
        builder.append(this.newcomer);
        builder.append(", followedUserId=");
        builder.append(this.followedUserId);
        builder.append(", followedNickname=");
        builder.append(this.followedNickname);
        builder.append(", followedNewcomer=");
        builder.append(this.followedNewcomer);
        builder.append(", wealthLevel=");
        return builder.append(this.wealthLevel).append(")").toString();
    }
}

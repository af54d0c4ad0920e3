/*
 * Immutable record of one emoji play on a seat, holding its play token, user, emoji id and GIF
 * url, with value equality and hashing over all four fields.
 */
package app.callbacks2;

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;

import kotlin.jvm.internal.Intrinsics;

public final class SeatEmojiPlay {
    public final String emojiId;
    public final long playToken;
    public final String userId;
    public final String gifUrl;

    public SeatEmojiPlay(long playToken, String userId, String emojiId, String gifUrl) {
        // userId, emojiId and gifUrl must be non-null; checkNotNullParameter throws before any
        // field is assigned.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(emojiId, "emojiId");
        Intrinsics.checkNotNullParameter(gifUrl, "gifUrl");
        this.playToken = playToken;
        this.userId = userId;
        this.emojiId = emojiId;
        this.gifUrl = gifUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeatEmojiPlay)) {
            return false;
        }
        SeatEmojiPlay seatEmojiPlay = (SeatEmojiPlay) other;
        // The primitive token is compared first, so plays with different tokens are told apart
        // before any string comparison runs.
        return this.playToken == seatEmojiPlay.playToken && Intrinsics.areEqual(this.userId, seatEmojiPlay.userId) && Intrinsics.areEqual(this.emojiId, seatEmojiPlay.emojiId) && Intrinsics.areEqual(this.gifUrl, seatEmojiPlay.gifUrl);
    }

    @Override
    public final int hashCode() {
        // Starts from the token hash times 31, passes it with userId and then emojiId through
        // combineString, and adds the gifUrl hash, so every field that equals compares feeds the
        // hash.
        return this.gifUrl.hashCode() + SharedSteps.combineString(SharedSteps.combineString(Long.hashCode(this.playToken) * 31, 31, this.userId), 31, this.emojiId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SeatEmojiPlay(playToken=");
        sb.append(this.playToken);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", emojiId=");
        sb.append(this.emojiId);
        sb.append(", gifUrl=");
        return SharedSteps.appendToString(sb, this.gifUrl, ")");
    }
}

/*
 * Value object for one gift shown in the gift lane: sender and receiver ids, the gift id, display
 * names, avatar, icon and count. GiftRow holds one of these for its view, and RemoveRowTask takes
 * waiting ones from a deque to show next. equals, hashCode and toString cover all nine fields.
 */
package app.lantaren.ui;

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import kotlin.jvm.internal.Intrinsics;

public final class GiftLaneItem {
    public final String senderId;
    public final String receiverId;
    public final String giftId;
    /**
     * senderName, senderAvatar, receiverName and giftName are not checked, so they may be null,
     * and equals and hashCode handle null for them.
     */
    public final String senderName;
    public final String senderAvatar;
    public final String receiverName;
    public final String giftName;
    public final String giftIcon;
    public final int count;

    /**
     * Only senderId, receiverId, giftId and giftIcon go through Intrinsics.f; the names and avatar are
     * stored as given.
     */
    public GiftLaneItem(String senderId, String receiverId, String giftId, String senderName, String senderAvatar, String receiverName, String giftName, String giftIcon, int count) {
        Intrinsics.checkNotNullParameter(senderId, "senderId");
        Intrinsics.checkNotNullParameter(receiverId, "receiverId");
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(giftIcon, "giftIcon");
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.giftId = giftId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.receiverName = receiverName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.count = count;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftLaneItem)) return false;
        GiftLaneItem that = (GiftLaneItem) other;
        // Fields are compared in declaration order, and count takes part too. For example, the
        // same gift from the same sender with counts 1 and 5 gives two unequal items.
        if (!Intrinsics.areEqual(this.senderId, that.senderId)) return false;
        if (!Intrinsics.areEqual(this.receiverId, that.receiverId)) return false;
        if (!Intrinsics.areEqual(this.giftId, that.giftId)) return false;
        if (!Intrinsics.areEqual(this.senderName, that.senderName)) return false;
        if (!Intrinsics.areEqual(this.senderAvatar, that.senderAvatar)) return false;
        if (!Intrinsics.areEqual(this.receiverName, that.receiverName)) return false;
        if (!Intrinsics.areEqual(this.giftName, that.giftName)) return false;
        if (!Intrinsics.areEqual(this.giftIcon, that.giftIcon)) return false;
        return this.count == that.count;
    }

    public int hashCode() {
        // senderId times 31 seeds the hash, the other strings fold in order through combineString,
        // and count is added last without the multiply.
        int result = this.senderId.hashCode() * 31;
        result = SharedSteps.combineString(result, 31, this.receiverId);
        result = SharedSteps.combineString(result, 31, this.giftId);
        result = SharedSteps.combineString(result, 31, this.senderName);
        result = SharedSteps.combineString(result, 31, this.senderAvatar);
        result = SharedSteps.combineString(result, 31, this.receiverName);
        result = SharedSteps.combineString(result, 31, this.giftName);
        result = SharedSteps.combineString(result, 31, this.giftIcon);
        return Integer.hashCode(this.count) + result;
    }

    public String toString() {
        // The label starts with Item( rather than the class name.
        return "Item(senderId=" + this.senderId + ", receiverId=" + this.receiverId + ", giftId=" + this.giftId + ", senderName=" + this.senderName + ", senderAvatar=" + this.senderAvatar + ", receiverName=" + this.receiverName + ", giftName=" + this.giftName + ", giftIcon=" + this.giftIcon + ", count=" + this.count + ")";
    }

}

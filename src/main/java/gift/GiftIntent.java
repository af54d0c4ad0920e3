/*
 * Value object for one gift send: account, room, target list, gift, count, scene, and flags for
 * backpack use and skipping the runway. equals compares all eight fields with null-tolerant
 * checks, and hashCode chains them in declaration order using multiplier 31.
 */
package gift;

import app.format.StringFormatter;
import app.task.CommonUtils;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class GiftIntent {
    public final String account;
    public final String room;
    public final List targets;
    public final String gift;
    public final int count;
    public final String scene;
    public final boolean backpack;
    public final boolean skipRunway;

    /**
     * Only account, room and gift are checked for null; targets and scene are stored as given and
     * may be null.
     */
    public GiftIntent(String str, String str2, List list, String str3, int i, String str4, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "account");
        Intrinsics.checkNotNullParameter(str2, "room");
        Intrinsics.checkNotNullParameter(str3, "gift");
        this.account = str;
        this.room = str2;
        this.targets = list;
        this.gift = str3;
        this.count = i;
        this.scene = str4;
        this.backpack = z;
        this.skipRunway = z2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any non-GiftIntent, null included, is unequal; a subclass cannot exist because the class
        // is final.
        if (!(obj instanceof GiftIntent)) {
            return false;
        }
        GiftIntent giftIntent = (GiftIntent) obj;
        return Intrinsics.areEqual(this.account, giftIntent.account) && Intrinsics.areEqual(this.room, giftIntent.room) && Intrinsics.areEqual(this.targets, giftIntent.targets) && Intrinsics.areEqual(this.gift, giftIntent.gift) && this.count == giftIntent.count && Intrinsics.areEqual(this.scene, giftIntent.scene) && this.backpack == giftIntent.backpack && this.skipRunway == giftIntent.skipRunway;
    }

    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31: account, room, targets, gift,
        // count, then scene, backpack and skipRunway.
        int roomHash = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.account.hashCode() * 31, 31, this.room);
        int giftHash = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(HashUtil.combineList(this.targets, roomHash, 31), 31, this.gift);
        int countHash = CommonUtils.mixHash(this.count, giftHash, 31);
        String str = this.scene;
        // The scene step is inline: a null scene adds 0 before the multiply by 31, so a null and
        // an empty-hash scene fold the same way.
        int backpackHash = HashUtil.combineBoolean((countHash + (str == null ? 0 : str.hashCode())) * 31, 31, this.backpack);
        // skipRunway's hash is added last with no further multiply.
        return Boolean.hashCode(this.skipRunway) + backpackHash;
    }

    /**
     * Renders as "Intent(account=..., room=..., ..., skipRunway=...)", with the closing
     * parenthesis added by the formatter.
     */
    public final String toString() {
        return StringFormatter.appendWithSuffix(new StringBuilder("Intent(account=").append(this.account).append(", room=").append(this.room).append(", targets=")
                .append(this.targets).append(", gift=").append(this.gift).append(", count=").append(this.count).append(", scene=").append(this.scene)
                .append(", backpack=").append(this.backpack).append(", skipRunway="), this.skipRunway, ")");
    }
}

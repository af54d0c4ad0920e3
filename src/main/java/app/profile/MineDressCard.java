/*
 * Wraps one non-null backpack item so it can be shown as a card. Equality, hash and text form all
 * defer to that item, so two cards match exactly when their items are equal.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.core.network.BackpackItem;

public final class MineDressCard {
    public final BackpackItem item;

    public MineDressCard(BackpackItem backpackItem) {
        Intrinsics.checkNotNullParameter(backpackItem, "item");
        this.item = backpackItem;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MineDressCard)) {
            return false;
        }
        return Intrinsics.areEqual(this.item, ((MineDressCard) obj).item);
    }

    public final int hashCode() {
        return this.item.hashCode();
    }

    public final String toString() {
        return "MineDressCard(item=" + this.item + ")";
    }
}

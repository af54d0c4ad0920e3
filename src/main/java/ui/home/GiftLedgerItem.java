/*
 * Wraps one gift ledger row as a GiftEffect entry; equals and hashCode depend only on the row, so
 * two entries for equal rows are interchangeable in sets and maps.
 */
package ui.home;

import com.brinobex.voice.core.network.GiftLedgerRow;

import kotlin.jvm.internal.Intrinsics;

public final class GiftLedgerItem extends GiftEffect {
    public final GiftLedgerRow item;

    public GiftLedgerItem(GiftLedgerRow item) {
        super();
        Intrinsics.checkNotNullParameter(item, "item");
        // The row is checked for null first, so hashCode can call item.hashCode() without a guard.
        this.item = item;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftLedgerItem)) {
            return false;
        }
        GiftLedgerItem giftLedgerItem = (GiftLedgerItem) obj;
        return Intrinsics.areEqual(this.item, giftLedgerItem.item);
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "Gift(item=" + this.item + ')';
    }
}

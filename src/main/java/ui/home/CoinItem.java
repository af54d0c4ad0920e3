/*
 * Wraps one coin transaction row as a GiftEffect entry, with equality and hash based only on the
 * row, so entries for equal rows are equal.
 */
package ui.home;

import com.brinobex.voice.core.network.TxnRow;

import kotlin.jvm.internal.Intrinsics;

public final class CoinItem extends GiftEffect {
    public final TxnRow item;

    public CoinItem(TxnRow item) {
        super();
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A GiftLedgerItem never equals a CoinItem, even though both extend GiftEffect.
        if (!(obj instanceof CoinItem)) {
            return false;
        }
        CoinItem coinItem = (CoinItem) obj;
        return Intrinsics.areEqual(this.item, coinItem.item);
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "Coin(item=" + this.item + ')';
    }
}

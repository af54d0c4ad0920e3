/*
 * Holds the face, name and optional score badge views of one seat. The constructor also collects
 * the non-null ones into views, so all present views can be handled in one loop. Equality, hashing
 * and the string form use the three fields.
 */
package app.lantaren.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class Seat {
    public final ImageView faceView;
    public final TextView nameView;
    public final AuctionGiftBadgeView scoreView;
    public final ArrayList views;

    public Seat(ImageView faceView, TextView nameView, AuctionGiftBadgeView auctionGiftBadgeView) {
        this.faceView = faceView;
        this.nameView = nameView;
        this.scoreView = auctionGiftBadgeView;
        // A null view is dropped, so a seat without a score badge has two entries. With all three
        // present, the order is face, name, score.
        this.views = (ArrayList) ArraysKt.filterNotNull(new View[]{faceView, nameView, auctionGiftBadgeView});
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Seat)) {
            return false;
        }
        Seat seat = (Seat) obj;
        if (!Intrinsics.areEqual(this.faceView, seat.faceView) || !Intrinsics.areEqual(this.nameView, seat.nameView) || !Intrinsics.areEqual(this.scoreView, seat.scoreView)) {
            return false;
        }
        return true;
    }

    /**
     * faceView and nameView must be non-null here, while a null scoreView hashes as 0.
     */
    public final int hashCode() {
        int hashCode = (this.nameView.hashCode() + (this.faceView.hashCode() * 31)) * 31;
        AuctionGiftBadgeView auctionGiftBadgeView = this.scoreView;
        return hashCode + (auctionGiftBadgeView == null ? 0 : auctionGiftBadgeView.hashCode());
    }

    public final String toString() {
        return "Seat(face=" + this.faceView + ", name=" + this.nameView + ", score=" + this.scoreView + ")";
    }
}

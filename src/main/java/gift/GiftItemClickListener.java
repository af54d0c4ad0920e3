/*
 * Forwards a tap on a gift tile to a shared callback, passing the gift item and its image view.
 */
package gift;

import android.view.View;
import android.widget.ImageView;

import app.clicks.SeatActionLambda;

import com.brinobex.voice.core.network.GiftItem;

public final class GiftItemClickListener implements View.OnClickListener {
    /**
     * Selects a switch branch in onClick; every branch, default included, calls the callback with
     * the same two arguments, so the value does not change what a tap does.
     */
    public final int kind;
    public final SeatActionLambda callback;
    public final GiftItem gift;
    public final ImageView view;

    public GiftItemClickListener(SeatActionLambda seatActionLambda, GiftItem giftItem, ImageView imageView, int i) {
        this.kind = i;
        this.callback = seatActionLambda;
        this.gift = giftItem;
        this.view = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        SeatActionLambda seatActionLambda = this.callback;
        GiftItem giftItem = this.gift;
        ImageView imageView = this.view;
        switch (i) {
            case 0:
                seatActionLambda.invoke(giftItem, imageView);
                return;
            default:
                seatActionLambda.invoke(giftItem, imageView);
                return;
        }
    }
}

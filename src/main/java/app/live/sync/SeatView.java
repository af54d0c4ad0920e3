/*
 * Seat cell layout holding the SeatInfo it shows, a highlight flag, its container, image, avatar
 * and label views, and a seat-click callback. The constructor only calls super, so all of these
 * fields stay null or false until they are assigned from outside.
 */
package app.live.sync;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

public final class SeatView extends LinearLayout {
    public SeatInfo seatInfo;
    public boolean highlighted;
    public FrameLayout seatContainer;
    public ImageView seatImage;
    public AtomicAvatar avatar;
    public LinearLayout labelLayout;
    public ImageView labelIcon;
    public TextView labelText;
    public Function1 onSeatClick;

    public final Function1 getOnSeatClick() {
        return this.onSeatClick;
    }

    public final void setOnSeatClick(Function1 function1) {
        this.onSeatClick = function1;
    }

    public SeatView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}

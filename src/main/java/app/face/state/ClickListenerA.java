package app.face.state;

import android.view.View;

/**
 * A click listener whose kind picks what a tap does. Kind 1 takes the tap and does nothing, so a
 * card's own area stops taps from reaching the backdrop behind it (OverlayCard's art).
 */
public final class ClickListenerA implements View.OnClickListener {
    public final int kind;

    public ClickListenerA(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind so far only consumes the tap.
    }
}

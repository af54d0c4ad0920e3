package app.ui;

import Y0.F0_2;

import android.view.View;

public final class TopInsetListener implements Y0.v_2 {

    public final int topInset;

    public TopInsetListener(int topInset) {
        this.topInset = topInset;
    }

    // Sets the top padding to the inset of type 1 plus the fixed offset.
    @Override
    public final F0_2 B(View view, F0_2 windowInsetsCompat) {
        int i = windowInsetsCompat.a.f(1).b;
        // Padding is overwritten rather than added to, so repeated inset dispatches do not
        // accumulate. Left, right and bottom padding stay unchanged.
        view.setPadding(view.getPaddingLeft(), i + this.topInset, view.getPaddingRight(), view.getPaddingBottom());
        return windowInsetsCompat;
    }
}

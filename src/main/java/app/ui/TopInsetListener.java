/*
 * Insets listener that keeps a view's top padding at the system inset plus a fixed offset. It
 * leaves the other padding sides unchanged and returns the insets unconsumed, so child views still
 * receive them.
 */
package app.ui;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class TopInsetListener implements OnApplyWindowInsetsListener {

    public final int topInset;

    public TopInsetListener(int topInset) {
        this.topInset = topInset;
    }

    // Sets the top padding to the inset of type 1 plus the fixed offset.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Type 1 is WindowInsetsCompat.Type.statusBars(). For example, a 24px status bar with
        // topInset 16 gives 40px of padding, and since the value is rebuilt on each dispatch it
        // never accumulates.
        int i = windowInsetsCompat.getInsets(1).top;
        view.setPadding(view.getPaddingLeft(), i + this.topInset, view.getPaddingRight(), view.getPaddingBottom());
        return windowInsetsCompat;
    }
}

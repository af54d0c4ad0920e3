/*
 * Applies window insets on the moment detail screen. The inset view gets top padding from the
 * status bars and bottom padding from the navigation bars. A separate view gets bottom padding
 * equal to how far the keyboard reaches past the navigation bar, plus a fixed base. While the
 * keyboard shows, a controller task is posted onto the moment scroll view.
 */
package app.moment;


import com.brinobex.voice.R;
import android.view.View;
import android.widget.ScrollView;

import app.inbox.MomentDetailController;
import app.liveroom.actions.DelayedActionRunnable;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final View paddedView;
    public final int bottomPadding;
    public final MomentDetailController controller;

    public InsetsPaddingListener(View paddedView, int bottomPadding, MomentDetailController controller) {
        this.paddedView = paddedView;
        this.bottomPadding = bottomPadding;
        this.controller = controller;
    }

    // Pads for the system bars and lifts the content above the keyboard.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View paddedView = this.paddedView;
        MomentDetailController controller = this.controller;
        Intrinsics.checkNotNullParameter(view, "v");
        WindowInsetsCompat impl = insets;
        // Type masks 1, 2 and 8 are WindowInsetsCompat's status bars, navigation bars and IME.
        int top = impl.getInsets(1).top;
        int bottom = impl.getInsets(2).bottom;
        int imeBottom = impl.getInsets(8).bottom;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        // For example, keyboard 900, navigation bar 48 and base 16 give 852 + 16 = 868. With the
        // keyboard closed, max(0, -48) leaves just 16.
        int padding = Math.max(0, imeBottom - bottom) + this.bottomPadding;
        paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop(), paddedView.getPaddingRight(), padding);
        if (imeBottom > 0) {
            ScrollView scrollView = (ScrollView) controller.getRootView().findViewById(R.id.scroll_moment);
            if (scrollView != null) {
                scrollView.post(new DelayedActionRunnable(25, controller));
            }
        }
        // Returned unconsumed, so child views still receive the insets.
        return insets;
    }
}

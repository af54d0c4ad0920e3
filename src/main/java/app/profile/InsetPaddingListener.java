/*
 * Installed as an insets listener, it recomputes every size from the stored base values on each
 * dispatch, so repeated dispatches replace earlier results instead of adding to them.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Distributes the status bar inset to the header's height and top padding
 * and to the content view's top padding, and the navigation bar inset to
 * the optional footer's bottom padding.
 */
public final class InsetPaddingListener implements OnApplyWindowInsetsListener {

    public final View headerView;
    public final View contentView;
    public final int contentPadding;
    public final View footerView;
    public final int footerPadding;
    public final int headerHeight;

    public InsetPaddingListener(View headerView, View contentView,
                                int contentPadding,
                                View footerView,
                                int footerPadding,
                                int headerHeight) {
        this.headerView = headerView;
        this.contentView = contentView;
        this.contentPadding = contentPadding;
        this.footerView = footerView;
        this.footerPadding = footerPadding;
        this.headerHeight = headerHeight;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // Clears the root view's left, top and right padding while keeping its bottom padding.
        v.setPadding(0, 0, 0, v.getPaddingBottom());

        ViewGroup.LayoutParams hp = headerView.getLayoutParams();
        // Example: headerHeight 56 px and a 24 px status bar give an 80 px header with 24 px of
        // top padding, leaving 56 px below the bar.
        hp.height = headerHeight + top;
        headerView.setLayoutParams(hp);
        headerView.setPadding(0, top, 0, 0);

        // The content view and the footer are optional; a null view is skipped.
        if (contentView != null) {
            contentView.setPadding(contentView.getPaddingLeft(),
                    contentPadding + top,
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom());
        }
        if (footerView != null) {
            // The navigation bar inset is read only when there is a footer to pad.
            int nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            footerView.setPadding(footerView.getPaddingLeft(),
                    footerView.getPaddingTop(),
                    footerView.getPaddingRight(),
                    footerPadding + nav);
        }
        // Returned unconsumed, so descendants still receive the same insets.
        return insets;
    }
}

/*
 * A one-shot layout listener that scrolls the picker's tab row so the selected tab is centred. On
 * its first layout change it unregisters itself, so later layouts never re-centre the row. It
 * applies the same centred offset, clamped at 0, that BenefitPickerView uses when the layout is
 * already valid.
 */
package app.talent;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class ScrollToSelectedListener implements View.OnLayoutChangeListener {
    public final LinearLayout tabs;
    public final HorizontalScrollView scroller;
    public final BenefitPickerView picker;

    public ScrollToSelectedListener(LinearLayout linearLayout, BenefitPickerView picker, HorizontalScrollView scroller) {
        this.tabs = linearLayout;
        this.picker = picker;
        this.scroller = scroller;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removing the listener first makes it run once, even if scrollTo causes more layout
        // changes.
        view.removeOnLayoutChangeListener(this);
        // The index is read at callback time, so a selection changed after rebuild is still
        // honoured.
        View childAt = this.tabs.getChildAt(this.picker.getSelectedIndex());
        int left = childAt.getLeft() - ((this.scroller.getWidth() - childAt.getWidth()) / 2);
        if (left < 0) {
            left = 0;
        }
        this.scroller.scrollTo(left, 0);
    }
}

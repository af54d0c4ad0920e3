package app.auction;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The auction sheets' show step (BottomSheetKt.attachOnShowListener): once the sheet is shown its
 * frame's own background is cleared (the content draws its card) and it opens fully; skipCollapsed
 * makes a drag down close it rather than stop half open. The selected index, the host and the
 * views are the caller's; only the sheet and the flag change what happens here.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;
    public final Integer selectedIndex;
    public final Activity activity;
    public final boolean skipCollapsed;
    public final View scrollView;
    public final View content;

    public BottomSheetShowListener(BottomSheetDialog sheet, Integer selectedIndex, Activity activity, boolean skipCollapsed, View scrollView, View content) {
        this.sheet = sheet;
        this.selectedIndex = selectedIndex;
        this.activity = activity;
        this.skipCollapsed = skipCollapsed;
        this.scrollView = scrollView;
        this.content = content;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View frame = sheet.findViewById(R.id.design_bottom_sheet);
        if (frame != null) {
            frame.setBackgroundColor(0);
        }
        BottomSheetBehavior behavior = sheet.getBehavior();
        behavior.setSkipCollapsed(skipCollapsed);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

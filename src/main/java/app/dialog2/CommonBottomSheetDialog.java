/*
 * Material bottom sheet dialog that shows a caller-supplied content view. It docks to the bottom
 * in portrait or to the end edge in landscape, and opens fully expanded and locked. onCreate
 * installs the content and finds the sheet container. onStart runs on each show; it sizes the
 * window and sets up the sheet behavior through that container. contentView must be assigned
 * before the dialog is first shown, because onCreate reads it only once.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CommonBottomSheetDialog extends BottomSheetDialog {
    public View bottomSheetView;
    public View contentView;

    public CommonBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
        this.bottomSheetView = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        setOnShowListener(new BottomSheetShowListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        Configuration configuration = getContext().getResources().getConfiguration();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Orientation 2 is landscape. For example, on a 2400-pixel-wide screen the sheet becomes
        // 1200 pixels wide and sits at the end edge.
        if (configuration.orientation == 2) {
            attributes.gravity = Gravity.END;
            attributes.width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        } else {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Height is the full display height in both orientations.
        attributes.height = getContext().getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(attributes);
        window.setWindowAnimations(com.callanex.tuikit.common.R.style.TUICommonBottomDialoglAnim);
        BottomSheetBehavior from = BottomSheetBehavior.from(this.bottomSheetView);
        // The sheet is expanded, skips the collapsed state and has dragging turned off, so a swipe
        // cannot move it to a partial or hidden state.
        from.setSkipCollapsed(true);
        from.setState(BottomSheetBehavior.STATE_EXPANDED);
        from.setDraggable(false);
    }
}

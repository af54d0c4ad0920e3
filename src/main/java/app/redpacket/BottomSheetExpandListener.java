/*
 * Opens a bottom-sheet dialog fully expanded when it is shown. It finds the sheet's frame inside
 * the dialog, caps its height with a dimension from the host activity, and forces the expanded
 * state.
 */
package app.redpacket;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Expands the dialog's bottom sheet when the dialog is shown.
 */
public final class BottomSheetExpandListener
        implements DialogInterface.OnShowListener {

    public final BottomSheetDialog dialog;
    public final Activity host;

    public BottomSheetExpandListener(BottomSheetDialog dialog, Activity host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface iface) {
        FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // If the dialog has no standard sheet view, nothing is changed and the sheet keeps its
        // default behaviour.
        if (sheet == null) {
            return;
        }
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setMaxHeight(host.getResources().getDimensionPixelSize(com.brinobex.voice.R.dimen.voice_room_list_sheet_height));
        // With collapsed skipped, dragging the sheet down hides it rather than stopping at a peek
        // height.
        behavior.setSkipCollapsed(true);
        // 3 is BottomSheetBehavior.STATE_EXPANDED.
        behavior.setState(3);
    }
}

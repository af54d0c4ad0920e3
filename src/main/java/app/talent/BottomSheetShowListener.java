/*
 * Adjusts a BottomSheetDialog once it is shown by making the Material sheet container's background
 * transparent. Kind 0 only clears the background. Other kinds also expand the sheet afterwards.
 */
package app.talent;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                android.app.Dialog bottomDialog = this.dialog;
                // The lookup returns null if the dialog has no view with the Material sheet id,
                // and then the background step is skipped.
                View frameLayout = (FrameLayout) bottomDialog.findViewById(R.id.design_bottom_sheet);
                if (frameLayout != null) {
                    // Color value 0 is fully transparent.
                    frameLayout.setBackgroundColor(0);
                }
                return;
            }
            default: {
                BottomSheetDialog sheetDialog = this.dialog;
                View findViewById = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById != null) {
                    findViewById.setBackgroundColor(0);
                }
                // Only kinds other than 0 also call getBehavior().setState(3), after the background is
                // cleared.
                sheetDialog.getBehavior().setState(3);
                return;
            }
        }
    }
}

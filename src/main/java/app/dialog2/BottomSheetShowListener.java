/*
 * Show callback that paints the owning dialog's bottom sheet container with the shared
 * bottom-sheet color whenever that dialog is shown.
 */
package app.dialog2;


import com.callanex.tuikit.common.R;
import android.content.DialogInterface;


public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final CommonBottomSheetDialog dialog;

    public BottomSheetShowListener(CommonBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // bottomSheetView is looked up in the dialog's onCreate, which has already run by the time
        // a show is reported.
        dialog.bottomSheetView.setBackgroundResource(R.color.common_design_bottom_sheet_color);
    }
}

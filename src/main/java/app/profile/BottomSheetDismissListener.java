/*
 * Click listener that closes the profile bio bottom sheet it holds. Kind 0 and every other kind
 * run the same dismiss call on that dialog, so the kind value changes nothing about the result.
 */
package app.profile;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int kind;
    public final ProfileBioDialog dialog;

    public BottomSheetDismissListener(ProfileBioDialog profileBioDialog, int i) {
        this.kind = i;
        this.dialog = profileBioDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BottomSheetDialogFragment sheet = this.dialog;
                // Throws before dismiss is reached if the dialog reference is null.
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            default:
                BottomSheetDialogFragment sheet2 = this.dialog;
                Intrinsics.checkNotNullParameter(sheet2, "this$0");
                sheet2.dismiss();
                return;
        }
    }
}

package app.profile;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that dismisses the bio dialog. Both kinds do the same.
 */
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
                com.google.android.material.bottomsheet.k_2 sheet = this.dialog;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            default:
                com.google.android.material.bottomsheet.k_2 sheet2 = this.dialog;
                Intrinsics.checkNotNullParameter(sheet2, "this$0");
                sheet2.dismiss();
                return;
        }
    }
}

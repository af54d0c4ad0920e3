/*
 * A lifecycle observer that dismisses a BottomSheetDialog when its observed owner is destroyed, so
 * the sheet does not outlive that owner. Both kinds do the same thing; kind has no other effect.
 */
package app.profile2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetDismissObserver implements DefaultLifecycleObserver {
    public final int kind;

    public final BottomSheetDialog sheet;

    public SheetDismissObserver(BottomSheetDialog sheet, int i) { this.kind = i; this.sheet = sheet; }

    @Override public final void onDestroy(LifecycleOwner owner) {
        switch (kind) {
            case 0: this.sheet.dismiss(); break;
            default: this.sheet.dismiss(); break;
        }
    }
}

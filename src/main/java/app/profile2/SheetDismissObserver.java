package app.profile2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class SheetDismissObserver implements DefaultLifecycleObserver {
    public final int kind;

    public final com.google.android.material.bottomsheet.j_2 sheet;

    public SheetDismissObserver(com.google.android.material.bottomsheet.j_2 sheet, int i) { this.kind = i; this.sheet = sheet; }

    /**
     * kind has no effect: both branches dismiss the sheet in this callback.
     */
    @Override public final void onDestroy(LifecycleOwner owner) {
        switch (kind) {
            case 0: this.sheet.dismiss(); break;
            default: this.sheet.dismiss(); break;
        }
    }
}

/*
 * Immutable holder for what createSheet produces: the hosting Activity, the dialog, the inflated
 * root and its scroll view, which the show methods pass on together. Equality compares all four
 * fields, and the hash combines them in declaration order with multiplier 31.
 */
package app.auction.queue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ReadySheet {
    public final Activity activity;
    public final BottomSheetDialog dlg;
    public final View root;
    public final View scroll;

    public ReadySheet(Activity activity, BottomSheetDialog dialog, View view, View view2) {
        this.activity = activity;
        this.dlg = dialog;
        this.root = view;
        this.scroll = view2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadySheet)) {
            return false;
        }
        ReadySheet ready2 = (ReadySheet) obj;
        return Intrinsics.areEqual(this.activity, ready2.activity) && Intrinsics.areEqual(this.dlg, ready2.dlg) && Intrinsics.areEqual(this.root, ready2.root) && Intrinsics.areEqual(this.scroll, ready2.scroll);
    }

    public final int hashCode() {
        // Every field is dereferenced here, so hashing needs all four fields non-null, whereas
        // equals tolerates nulls.
        return this.scroll.hashCode() + ((this.root.hashCode() + ((this.dlg.hashCode() + (this.activity.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "Ready(activity=" + this.activity + ", dlg=" + this.dlg + ", root=" + this.root + ", scroll=" + this.scroll + ")";
    }
}

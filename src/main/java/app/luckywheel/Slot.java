/*
 * Value record that pairs a view with the rectangle it should occupy, an optional text size and a
 * flag for spanning the width. It compares, hashes and prints field by field.
 */
package app.luckywheel;

import android.graphics.RectF;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class Slot {
    public final RectF bounds;
    public final boolean spanWidth;
    public final Float textSize;
    public final View view;

    public Slot(View view, RectF bounds, Float textSize, boolean spanWidth) {
        // Only the view is checked for null; bounds and textSize are stored as given.
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.bounds = bounds;
        this.textSize = textSize;
        this.spanWidth = spanWidth;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) obj;
        // Two slots match only with equal views, equal bounds, the same text size or both null,
        // and the same flag.
        if (!Intrinsics.areEqual(this.view, slot.view) || !Intrinsics.areEqual(this.bounds, slot.bounds) || !Intrinsics.areEqual(this.textSize, slot.textSize) || this.spanWidth != slot.spanWidth) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A null textSize hashes as 0. Fields fold in the order view, bounds, textSize, spanWidth,
        // each step multiplied by 31.
        int hashCode = ((this.bounds.hashCode() + (this.view.hashCode() * 31)) * 31) + (this.textSize == null ? 0 : this.textSize.hashCode());
        return Boolean.hashCode(this.spanWidth) + (hashCode * 31);
    }

    public final String toString() {
        return "Slot(view=" + this.view + ", bounds=" + this.bounds + ", textSize=" + this.textSize + ", spanWidth=" + this.spanWidth + ")";
    }
}

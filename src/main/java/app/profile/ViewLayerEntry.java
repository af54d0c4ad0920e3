/*
 * Records what is needed to put a detached view layer back: the layer, the parent it came from,
 * its child index there, its layout params, and the accessibility importance that
 * ViewFinder.restoreView applies to the root.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;

import app.task.CommonUtils;
import format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class ViewLayerEntry {
    public final View layer;
    public final ViewGroup parent;
    public final int index;
    public final ViewGroup.LayoutParams params;
    public final int importance;

    public ViewLayerEntry(View view, ViewGroup viewGroup, int i, ViewGroup.LayoutParams layoutParams, int i2) {
        this.layer = view;
        this.parent = viewGroup;
        this.index = i;
        this.params = layoutParams;
        this.importance = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewLayerEntry)) {
            return false;
        }
        ViewLayerEntry viewLayerEntry = (ViewLayerEntry) obj;
        // Two entries match only when all five fields match. The views and params are compared
        // through their own equals.
        return Intrinsics.areEqual(this.layer, viewLayerEntry.layer) && Intrinsics.areEqual(this.parent, viewLayerEntry.parent) && this.index == viewLayerEntry.index && Intrinsics.areEqual(this.params, viewLayerEntry.params) && this.importance == viewLayerEntry.importance;
    }

    public final int hashCode() {
        // Every object field is hashed directly, so layer, parent and params must be non-null
        // here. The two ints are folded in with factors of 31.
        return Integer.hashCode(this.importance) + ((this.params.hashCode() + CommonUtils.hashCombine(this.index, (this.parent.hashCode() + (this.layer.hashCode() * 31)) * 31, 31)) * 31);
    }

    public final String toString() {
        return StringFormatter.build(new StringBuilder("Entry(layer=").append(this.layer).append(", parent=").append(this.parent).append(", index=").append(this.index).append(", params=").append(this.params).append(", importance="), this.importance, ")");
    }
}

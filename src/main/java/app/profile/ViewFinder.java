/*
 * Finds views inside a root even when part of its tree has been detached, and puts detached layers
 * back. pendingViews maps a root to the ViewLayerEntry that describes its detached layer. findView
 * searches the root first and the recorded layer second, and restoreView consumes the entry, so a
 * second restore for the same root does nothing.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.internal.Intrinsics;

import java.util.WeakHashMap;

public abstract class ViewFinder {
    public static final WeakHashMap pendingViews = new WeakHashMap();

    public static View findView(int i, View view) {
        Intrinsics.checkNotNullParameter(view, "root");
        View findViewById = view.findViewById(i);
        if (findViewById == null) {
            ViewLayerEntry viewLayerEntry = (ViewLayerEntry) pendingViews.get(view);
            if (viewLayerEntry != null) {
                return viewLayerEntry.layer.findViewById(i);
            }
            // Returns null when the id is in neither the root nor a recorded layer.
            return null;
        }
        return findViewById;
    }

    /** {@link #findView} under the name the profile page binder calls it by. */
    public static View find(int i, View view) {
        return findView(i, view);
    }

    // Moves a detached layer back into its original parent at its original position
    public static void restoreView(View view) {
        Intrinsics.checkNotNullParameter(view, "root");
        ViewLayerEntry viewLayerEntry = (ViewLayerEntry) pendingViews.remove(view);
        if (viewLayerEntry == null) {
            return;
        }
        View view2 = viewLayerEntry.layer;
        ViewGroup viewGroup = null;
        ViewParent parent2 = view2.getParent();
        if (parent2 instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent2;
        }
        if (viewGroup != null) {
            viewGroup.removeView(view2);
        }
        ViewGroup viewGroup2 = viewLayerEntry.parent;
        int childCount = viewGroup2.getChildCount();
        int i = viewLayerEntry.index;
        // The saved index is capped at the parent's current child count. With a saved index of 5
        // and 3 children, the layer is appended at position 3.
        viewGroup2.addView(view2, i <= childCount ? i : childCount, viewLayerEntry.params);
        // The saved accessibility importance is applied to the root, not to the layer.
        view.setImportantForAccessibility(viewLayerEntry.importance);
    }
}

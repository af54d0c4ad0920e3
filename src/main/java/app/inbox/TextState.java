/*
 * Snapshot of a TextView's colour list and text. The view is held through a WeakReference, so the
 * snapshot does not keep the view alive. Equality covers all three fields.
 */
package app.inbox;

import android.content.res.ColorStateList;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class TextState {
    public final ColorStateList color;
    public final CharSequence content;
    /**
     * Compared by reference identity, since WeakReference does not override equals. Two snapshots
     * of the same view made with separate references are therefore unequal.
     */
    public final WeakReference<TextView> ref;

    public TextState(WeakReference weakReference, ColorStateList colorStateList, CharSequence charSequence) {
        this.ref = weakReference;
        this.color = colorStateList;
        this.content = charSequence;
    }

    /** The text the view showed when it was recorded. */
    public final CharSequence getText() {
        return this.content;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextState)) {
            return false;
        }
        TextState textState = (TextState) obj;
        if (!Intrinsics.areEqual(this.ref, textState.ref)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color, textState.color)) {
            return false;
        }
        return Intrinsics.areEqual(this.content, textState.content);
    }

    public final int hashCode() {
        // Calls hashCode on content and color directly, so hashing needs both to be non-null, and
        // the constructor does not check them.
        return this.content.hashCode() + ((this.color.hashCode() + (this.ref.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "TextState(ref=" + this.ref + ", color=" + this.color + ", content=" + this.content + ')';
    }
}

/*
 * Groups the name label, face image and mute icon of one badge, with equality, hashing and a
 * string form over those three view references.
 */
package app.lantaren.pk;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class Badge {
    public final ImageView faceView;
    public final ImageView muteView;
    public final TextView nameView;

    public Badge(TextView nameView, ImageView faceView, ImageView muteView) {
        this.nameView = nameView;
        this.faceView = faceView;
        this.muteView = muteView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Badge)) {
            return false;
        }
        Badge badge = (Badge) obj;
        // Views are compared with areEqual, so the views' own equals decides whether two badges
        // match.
        if (!Intrinsics.areEqual(this.nameView, badge.nameView) || !Intrinsics.areEqual(this.faceView, badge.faceView) || !Intrinsics.areEqual(this.muteView, badge.muteView)) {
            return false;
        }
        return true;
    }

    /**
     * Folds name, then face, then mute with a factor of 31, the same fields equals checks. All
     * three must be non-null, or the hashCode call throws.
     */
    public final int hashCode() {
        return this.muteView.hashCode() + ((this.faceView.hashCode() + (this.nameView.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Badge(name=" + this.nameView + ", face=" + this.faceView + ", mute=" + this.muteView + ")";
    }
}

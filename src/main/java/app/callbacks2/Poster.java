/*
 * Immutable value pairing a bitmap with its inner geometry, so that two posters compare and hash
 * by both parts.
 */
package app.callbacks2;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class Poster {
    public final Bitmap bitmap;
    public final InnerGeometry inner;

    public Poster(Bitmap bitmap, InnerGeometry geometry) {
        this.bitmap = bitmap;
        this.inner = geometry;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Poster)) {
            return false;
        }
        Poster poster = (Poster) other;
        // Two posters are equal when their bitmaps are equal and their geometries are equal;
        // areEqual treats two nulls as equal.
        return Intrinsics.areEqual(this.bitmap, poster.bitmap) && Intrinsics.areEqual(this.inner, poster.inner);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.bitmap.hashCode() * 31;
        InnerGeometry innerGeometry = this.inner;
        // A null geometry adds 0, so the hash is the bitmap hash times 31 plus the geometry hash.
        return hashCode + (innerGeometry == null ? 0 : innerGeometry.hashCode());
    }

    @Override
    public final String toString() {
        return "Poster(bitmap=" + this.bitmap + ", inner=" + this.inner + ")";
    }
}

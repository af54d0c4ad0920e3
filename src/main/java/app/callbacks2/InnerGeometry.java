/*
 * Immutable value holding the diameter and x/y offsets of a frame's inner area, compared and
 * hashed by value so equal geometries match in maps and equality checks.
 */
package app.callbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 头像框内层区域的直径与偏移。
 */
public final class InnerGeometry {
    public final float diameter;
    public final float offsetX;
    public final float offsetY;

    public InnerGeometry(final float diameter, final float offsetX, final float offsetY) {
        this.diameter = diameter;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InnerGeometry)) {
            return false;
        }
        InnerGeometry other = (InnerGeometry) o;
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.diameter, other.diameter) != 0) {
            return false;
        }
        if (Float.compare(this.offsetX, other.offsetX) != 0) {
            return false;
        }
        return Float.compare(this.offsetY, other.offsetY) == 0;
    }

    @Override
    public int hashCode() {
        // Expands to (diameter*31 + offsetX)*31 + offsetY on the three Float hash codes, using the
        // same fields as equals.
        return Float.hashCode(this.offsetY) + ((Float.hashCode(this.offsetX) + (Float.hashCode(this.diameter) * 31)) * 31);
    }

    @NonNull
    @Override
    public String toString() {
        return "Inner(diameter=" + this.diameter + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ")";
    }
}

/*
 * Immutable value of five ints: x, y, width, height and font. It has equality over all five, a
 * hash folded in that same order, and a "Slot(x=…, font=…)" string.
 */
package app.lantaren.pk;

import app.task.CommonUtils;
import text.StringFormatter;

public final class Slot {
    public final int font;
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    public Slot(int x, int y, int width, int height, int font) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.font = font;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) obj;
        if (this.x != slot.x || this.y != slot.y || this.width != slot.width || this.height != slot.height || this.font != slot.font) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds x, then y, width and height through mixHash, and adds font's hash last. These are
        // the same fields equals checks, so equal slots hash alike.
        return Integer.hashCode(this.font) + CommonUtils.mixHash(this.height, CommonUtils.mixHash(this.width, CommonUtils.mixHash(this.y, Integer.hashCode(this.x) * 31, 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Slot(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", w=");
        sb.append(this.width);
        sb.append(", h=");
        sb.append(this.height);
        sb.append(", font=");
        return StringFormatter.appendWithSuffix(sb, this.font, ")");
    }
}

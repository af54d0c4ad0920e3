/*
 * A value type for a carousel item's width. The height argument is dropped, so equals compares
 * widths only and hashCode adds the hash of the constant height.
 */
package app.norbetra;

// 高度固定为-2，只保存宽度
public final class CarouselItemSize {
    public final int width;

    public CarouselItemSize(int width, int height) {
        this.width = width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CarouselItemSize)) {
            return false;
        }

        CarouselItemSize o = (CarouselItemSize) other;
        return this.width == o.width;
    }

    @Override
    public int hashCode() {
        // For example, width 100 gives 100*31 + (-2) = 3098.
        int result = Integer.hashCode(width) * 31;
        result += Integer.hashCode(-2);
        return result;
    }

    @Override
    public String toString() {
        return "Size(width=" + width + ", height=-2)";
    }

}

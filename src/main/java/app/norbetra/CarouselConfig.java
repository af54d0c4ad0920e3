/*
 * Holds mutable carousel layout settings; the constructor sets spacing 4, zero offset and
 * paddings, space-around seat alignment, and an item size built from (-2, -2).
 */
package app.norbetra;

// 轮播布局配置
public final class CarouselConfig {
    public int spacing; public int offset; public CarouselItemSize itemSize; public SeatAlignment alignment;
    public int topPadding; public int bottomPadding; public int extraPadding;

    public CarouselConfig() {
        CarouselItemSize size = new CarouselItemSize(-2, -2);
        SeatAlignment alignment = SeatAlignment.SPACE_AROUND;
        this.spacing = 4;
        this.offset = 0;
        this.itemSize = size;
        this.alignment = alignment;
        this.topPadding = 0;
        this.bottomPadding = 0;
        this.extraPadding = 0;
    }

}

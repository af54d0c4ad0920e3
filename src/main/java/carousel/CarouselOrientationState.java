/*
 * Pairs a carousel layout manager with its orientation and a kind flag derived from it.
 */
package carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationState {
    public int orientation;
    public CarouselLayoutManager layoutManager;

    /**
     * This constructor leaves orientation at 0 and layoutManager null. getAvailableWidth then
     * returns 0 without reading the manager.
     */
    public CarouselOrientationState(int kind) {
        this.kind = kind;
    }

    public CarouselOrientationState(CarouselLayoutManager parentLayoutManager, int orientation) {
        // kind is the inverse of vertical: orientation 1 gives kind 0, and orientation 0 gives
        // kind 1.
        this(orientation == 1 ? 0 : 1);
        this.orientation = orientation;
        this.layoutManager = parentLayoutManager;
    }

    public final int getAvailableWidth() {
        int width;
        // Orientation 0 always reports 0. Other orientations report the manager width only while
        // the layout runs right to left.
        switch (this.orientation) {
            case 0:
                width = 0;
                break;
            default:
                CarouselLayoutManager layoutManager = this.layoutManager;
                width = layoutManager.getLayoutDirection() == 1 ? layoutManager.getWidth() : 0;
        }
        return width;
    }

    public final int kind;
}

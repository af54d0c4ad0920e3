/*
 * Holds a back-reference to one BeautyContainerView, published through a weak reference.
 */
package app.beauty;

public final class BeautyHolder {
    public final BeautyContainerView container;

    public BeautyHolder(BeautyContainerView container) {
        this.container = container;
    }
}

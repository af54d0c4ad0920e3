package app.obvaria;

/** @noinspection ALL*/
public interface Flow2 extends CollectableFlow {
    /**
     * The current value, readable without collecting.
     */
    Object getValue();
}

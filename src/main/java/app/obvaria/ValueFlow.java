/*
 * A collectable flow that also exposes a current value through getValue.
 */
package app.obvaria;

/** @noinspection ALL*/
public interface ValueFlow extends CollectableFlow {
    Object getValue();
}

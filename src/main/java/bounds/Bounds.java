/*
 * Mutable holder of four integer edges, with no behavior of its own.
 */
package bounds;

public final class Bounds {
    public int left;
    public int right;
    public int bottom;
    public int top;
}

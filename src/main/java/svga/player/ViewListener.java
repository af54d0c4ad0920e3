package svga.player;

/**
 * Told the outcome of one decode by the tree's SVGA parser: the parsed movie, or that the source
 * could not be read or decoded.
 */
public interface ViewListener {
    void onParsed(SvgaMovie movie);

    void onError();
}

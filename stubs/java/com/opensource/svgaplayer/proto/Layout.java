// Stand-in for the SVGA animation player (a renderer, not rebuilt here): Layout, the box a sprite's
// image takes in one frame, in the movie's viewBox units. A missing value is null.
package com.opensource.svgaplayer.proto;

public final class Layout {
    public final Float x;
    public final Float y;
    public final Float width;
    public final Float height;

    public Layout(Float x, Float y, Float width, Float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

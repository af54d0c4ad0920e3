// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing). SVGARect: a movie's size.
package com.opensource.svgaplayer.utils;

public class SVGARect {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    /** A size alone, at the origin (an SVGA movie's viewBox). */
    public SVGARect(double width, double height) {
        this(0.0, 0.0, width, height);
    }

    public SVGARect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

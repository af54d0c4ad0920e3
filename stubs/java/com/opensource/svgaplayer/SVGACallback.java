// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing). SVGACallback: told when a
// movie has finished.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();
}

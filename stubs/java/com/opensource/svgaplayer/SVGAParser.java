// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing). SVGAParser: only its
// completion callback is named by the app.
package com.opensource.svgaplayer;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}

package svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * The player's callback as the gift player hears it: each rendered frame, and the end of the movie
 * (SVGACallback's onFinished).
 */
public interface SvgaCallback extends SVGACallback {
    void renderGift(int frame);
}

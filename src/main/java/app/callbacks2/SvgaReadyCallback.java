package app.callbacks2;

import svga.player.SvgaMovie;

/** Told, on the main thread, that an SVGA movie is decoded and ready (ActionRunnable kind 5). */
public interface SvgaReadyCallback {
    void invoke(SvgaMovie movie);
}

package app.callbacks2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import svga.player.SvgaMovie;
import svga.player.ViewListener;

/**
 * Hears the preloaded movie (SvgaPreloader): the callback takes it first (HexByteFormatter mode
 * 1 keeps it in SvgaPreloader.svgaLoader), then every preload listener is told. A failed load is
 * only dropped: initialized stays set.
 */
public final class SvgaPreloadListener implements ViewListener {
    public final Function1 callback;

    public SvgaPreloadListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onParsed(SvgaMovie movie) {
        callback.invoke(movie);
        for (Function0 listener : (List<Function0>) CollectionsKt.toList(SvgaPreloader.listeners)) {
            listener.invoke();
        }
    }

    @Override
    public void onError() {
    }
}

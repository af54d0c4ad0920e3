package io.trtc.tuikit.atomicxcore.impl.extension;

import collections.Lambda;
import functions.ZeroArgFunction;

public final class LoaderSupplier extends Lambda implements ZeroArgFunction {
    public static final LoaderSupplier INSTANCE = new LoaderSupplier();

    public LoaderSupplier() {
        super(0);
    }

    /**
     * Each call builds a new ImageDownloader. Only INSTANCE itself is shared.
     */
    @Override
    public final Object invoke() {
        return new ImageDownloader();
    }
}

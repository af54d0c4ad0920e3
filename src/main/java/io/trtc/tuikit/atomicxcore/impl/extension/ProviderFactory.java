package io.trtc.tuikit.atomicxcore.impl.extension;

import collections.Lambda;
import functions.ZeroArgFunction;

public final class ProviderFactory extends Lambda implements ZeroArgFunction {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(0);
    }

    /**
     * Each call builds a new ImageLoader2. Only INSTANCE itself is shared.
     */
    @Override
    public final Object invoke() {
        return new ImageLoader2();
    }
}

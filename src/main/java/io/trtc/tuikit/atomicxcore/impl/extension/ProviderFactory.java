package io.trtc.tuikit.atomicxcore.impl.extension;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory extends Lambda implements Function0 {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(0);
    }

    /**
     * Each call builds a new ImageLoader. Only INSTANCE itself is shared.
     */
    @Override
    public final Object invoke() {
        return new ImageLoader();
    }
}

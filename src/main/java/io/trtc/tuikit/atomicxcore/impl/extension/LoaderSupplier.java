/*
 * Stateless singleton Function0. Each invoke returns whatever ImageDownloader.newInstance() gives.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LoaderSupplier extends Lambda implements Function0 {
    public static final LoaderSupplier INSTANCE = new LoaderSupplier();

    public LoaderSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ImageDownloader.newInstance();
    }
}

package com.tencent.cloud.tuikit.engine.extension.internal;

import io.trtc.tuikit.atomicxcore.impl.extension.CacheValue;
import io.trtc.tuikit.atomicxcore.impl.extension.ImageCache;
import kotlin.jvm.functions.Function1;

/**
 * Worker step of the image cache: decodes an item held in memory as raw bytes and hands the
 * drawable to the completion on the main thread. kind is the job its caller picked; the image
 * cache passes 23.
 */
public final class DecodeFromMemoryRunnable implements Runnable {
    public final ImageCache cache;
    public final CacheValue item;
    public final Function1 completion;
    public final int kind;

    public DecodeFromMemoryRunnable(ImageCache cache, CacheValue item, Function1 completion, int kind) {
        this.cache = cache;
        this.item = item;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ImageCache.decodeFromMemory(this.cache, this.item, this.completion);
    }
}

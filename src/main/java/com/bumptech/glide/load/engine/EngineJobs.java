package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Builds Glide's package-private EngineJob for the engine job pool's factory
 * (app.live.overlay.TaggedCallbackAdapter.create), which holds its listeners untyped.
 */
public final class EngineJobs {
    private EngineJobs() {
    }

    public static Object create(GlideExecutor diskCacheExecutor, GlideExecutor sourceExecutor,
            GlideExecutor unlimitedExecutor, GlideExecutor animationExecutor, Object jobListener,
            Object resourceListener, Pools.Pool pool) {
        return new EngineJob<>(diskCacheExecutor, sourceExecutor, unlimitedExecutor, animationExecutor,
                (EngineJobListener) jobListener, (EngineResource.ResourceListener) resourceListener, pool);
    }
}

package cacheregistry;

/** A registry of cached entries; its holder keeps the state that callbacks.DispatchRunnable kind 8 seeds. */
public final class CacheRegistry {
    public final Object holder = new CacheHolder();
}

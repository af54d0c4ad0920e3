package cacheregistry;

/** Holds a cache registry's state. */
public final class CacheHolder {
    public final CacheState state = new CacheState();
}

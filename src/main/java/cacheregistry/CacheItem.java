package cacheregistry;

/** One entry of a cache registry's state, known by its id. */
public final class CacheItem {
    public final int id;

    public CacheItem(int id) {
        this.id = id;
    }
}

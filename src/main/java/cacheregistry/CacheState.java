package cacheregistry;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a cache registry holds: its entries by key, their names, a name lookup, a second set of
 * entries, and the entry ids in ascending order. A collection left null is not kept. It is seeded
 * once, while all of it is empty (callbacks.DispatchRunnable kind 8), under its own lock.
 */
public final class CacheState {
    public SparseArray<CacheItem> sparse = new SparseArray<>();
    public ArrayList<String> names = new ArrayList<>();
    public HashMap<String, String> lookup = new HashMap<>();
    public ArrayList<Object> secondary = new ArrayList<>();
    public ArrayList<Integer> extras = new ArrayList<>();
}

/*
 * Singleton exposing one static ConcurrentHashMap shared by the whole process; the map rejects
 * null keys and values.
 */
package com.ss.android.melrevan.utils;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheUtils {
    public static final CacheUtils INSTANCE = new CacheUtils();
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap();

}

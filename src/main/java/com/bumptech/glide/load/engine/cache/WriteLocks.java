package com.bumptech.glide.load.engine.cache;

import java.lang.reflect.Constructor;
import java.util.Queue;
import java.util.concurrent.locks.Lock;

import app.ui.support.HiddenMembers;

/**
 * Reaches DiskCacheWriteLocker's private write locks and their pool, for app.meta.MultiCallback's
 * copy of the locker's release step (kind 8). The nested classes are private, so they are reached
 * by reflection and work only while Glide keeps those names.
 */
public final class WriteLocks {
    private WriteLocks() {
    }

    /** An empty pool of spare write locks. */
    public static Object newPool() {
        try {
            Constructor constructor = Class.forName("com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker$WriteLockPool").getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pool's queue of spare locks (the pool's own field). */
    public static Queue pool(Object pool) {
        return (Queue) HiddenMembers.read(pool, pool.getClass(), "pool");
    }

    /** How many threads hold or wait for the write lock. */
    public static int interested(Object writeLock) {
        return (Integer) HiddenMembers.read(writeLock, writeLock.getClass(), "interestedThreads");
    }

    /** Sets the count of interested threads and returns it. */
    public static int setInterested(Object writeLock, int count) {
        HiddenMembers.write(writeLock, writeLock.getClass(), "interestedThreads", count);
        return count;
    }

    /** The lock itself. */
    public static Lock lock(Object writeLock) {
        return (Lock) HiddenMembers.read(writeLock, writeLock.getClass(), "lock");
    }
}

package com.bumptech.glide.load.engine.cache;

import java.util.Queue;
import java.util.concurrent.locks.Lock;

import app.ui.support.HiddenMembers;

/**
 * Public access to DiskCacheWriteLocker's package-private write locks and their pool, for
 * app.meta.MultiCallback's copy of the locker's release step (kind 8).
 */
public final class WriteLocks {
    private WriteLocks() {
    }

    /** An empty pool of spare write locks. */
    public static Object newPool() {
        return new DiskCacheWriteLocker.WriteLockPool();
    }

    /** The pool's queue of spare locks (the pool's own field). */
    public static Queue pool(Object pool) {
        return (Queue) HiddenMembers.read(pool, DiskCacheWriteLocker.WriteLockPool.class, "pool");
    }

    /** How many threads hold or wait for the write lock. */
    public static int interested(Object writeLock) {
        return ((DiskCacheWriteLocker.WriteLock) writeLock).interestedThreads;
    }

    /** Sets the count of interested threads and returns it. */
    public static int setInterested(Object writeLock, int count) {
        return ((DiskCacheWriteLocker.WriteLock) writeLock).interestedThreads = count;
    }

    /** The lock itself. */
    public static Lock lock(Object writeLock) {
        return ((DiskCacheWriteLocker.WriteLock) writeLock).lock;
    }
}

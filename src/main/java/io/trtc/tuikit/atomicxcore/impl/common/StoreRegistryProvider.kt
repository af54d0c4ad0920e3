/*
 * Every field and getter here returns StoreFactory.shared, so each names the same cache that
 * StoreFactory.getInstance() returns. None of them creates a factory.
 */
package io.trtc.tuikit.atomicxcore.impl.common

/**
 * Hands out the one StoreFactory.
 */
object StoreRegistryProvider {
    @JvmField
    val instance: StoreFactory = StoreFactory.shared

    @JvmField
    val storeFactory: StoreFactory = StoreFactory.shared

    @JvmStatic
    fun getInstance(): StoreFactory = StoreFactory.shared

    @JvmStatic
    fun getStoreFactory(): StoreFactory = StoreFactory.shared

    @JvmStatic
    fun shared(): StoreFactory = StoreFactory.shared

    @JvmStatic
    fun get(): StoreFactory = StoreFactory.shared
}

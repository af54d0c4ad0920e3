/*
 * Keeps up to a fixed number of spare instances in an array used as a stack. acquire pops the
 * newest instance, and recycle or release pushes one back. count is the number of filled slots, so
 * indices below count hold pooled objects and the rest hold null. An instance returned to a full
 * pool is not stored.
 */
package app.pool

import pooled.Poolable

/** Fixed-size pool that hands out and takes back reusable instances. */
open class ObjectPool {
    var count: Int = 0
    val items: Array<Any?>

    /**
     * Both variant branches reject sizes of zero or less and allocate that many slots.
     */
    constructor(maxPoolSize: Int, variant: Int) {
        when (variant) {
            2 -> {
                if (maxPoolSize <= 0) {
                    throw IllegalArgumentException("The max pool size must be > 0")
                }
                items = arrayOfNulls(maxPoolSize)
            }
            else -> {
                if (maxPoolSize <= 0) {
                    throw IllegalArgumentException("The max pool size must be > 0")
                }
                items = arrayOfNulls(maxPoolSize)
            }
        }
    }

    /**
     * With no arguments, the pool holds up to 256 instances.
     */
    constructor() {
        items = arrayOfNulls(256)
    }

    /**
     * Returns null when the pool is empty.
     */
    open fun acquire(): Any? {
        val size = count
        if (size > 0) {
            val index = size - 1
            val instance = items[index] as Any
            items[index] = null
            count--
            return instance
        }
        return null
    }

    /**
     * Unlike release, this does no duplicate check and reports nothing when the pool is full.
     */
    open fun recycle(instance: Poolable?) {
        val size = count
        if (size < items.size) {
            items[size] = instance
            count = size + 1
        }
    }

    open fun release(instance: Any): Boolean {
        val size = count
        var i = 0
        var inPool = false
        while (i < size) {
            // Identity check, as the same instance must not be pooled twice.
            if (items[i] === instance) {
                inPool = true
                break
            }
            i++
        }
        // For example, with capacity 2 and count 2, the instance is not stored and release returns
        // false.
        if (inPool) {
            throw IllegalStateException("Already in the pool!")
        }
        val current = count
        if (current < items.size) {
            items[current] = instance
            count = current + 1
            return true
        }
        return false
    }
}

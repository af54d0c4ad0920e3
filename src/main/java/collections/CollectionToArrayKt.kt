/*
 * Copies a collection into an array without trusting size() to match what the iterator yields. The
 * array is sized from size(), grows by about half when more elements arrive, and is trimmed when
 * fewer do. toTypedArray reuses the caller's array when it is big enough and writes a null after
 * the last element.
 */
package collections

import java.util.Arrays

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    // The size can report elements that the iterator never yields; an empty iteration still
    // returns the shared empty array.
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i] = iterator.next()
        i++
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // the collection yielded more elements than its size reported
            var newCap = (i * 3 + 1).ushr(1)
            if (newCap <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newCap = 2147483645
            }
            result = result.copyOf(newCap)
        } else {
            // With a size of 5 but only 3 elements yielded, the result is trimmed to length 3.
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun toTypedArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // The null in slot 0 tells callers reading os that no elements were written.
        if (os.isNotEmpty()) os[0] = null
        return os
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (os.isNotEmpty()) os[0] = null
        return os
    }
    var result: Array<Any?>
    if (size > os.size) {
        // Allocating with os's runtime component type keeps the caller's element type in the new
        // array.
        result = java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
    } else {
        result = os
    }
    var i = 0
    while (true) {
        result[i] = iterator.next()
        val next = i + 1
        if (next >= result.size) {
            if (!iterator.hasNext()) return result
            // the collection yielded more elements than its size reported
            var newCap = (next * 3 + 1).ushr(1)
            if (newCap <= next) {
                if (next >= 2147483645) throw OutOfMemoryError()
                newCap = 2147483645
            }
            result = result.copyOf(newCap)
        } else {
            val i2 = next
            if (!iterator.hasNext()) {
                // A reused os gets a null after the last element; an array this code allocated is
                // trimmed instead.
                return if (result === os) {
                    os[i2] = null
                    os
                } else {
                    result.copyOf(i2)
                }
            }
        }
        i = next
    }
}

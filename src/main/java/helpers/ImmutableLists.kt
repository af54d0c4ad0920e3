package helpers

import java.util.Collections

/** Read-only copies of lists, so a request's list can't change after it is built. */
object ImmutableLists {
    @JvmStatic
    fun <T> copyOf(items: List<T>): List<T> = Collections.unmodifiableList(ArrayList(items))
}

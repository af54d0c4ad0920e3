package registry

/**
 * Entries kept under a key that [keyOf] gives at the time of use (the room view passes its live
 * id); the room view clears them when it detaches.
 */
class KeyedRegistry(val keyOf: () -> Any?) {
    val entries = LinkedHashMap<Any?, Any?>()
}

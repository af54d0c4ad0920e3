package app.core

/** Says whether a cached value can be served: only a non-empty string counts. */
class StringCacheCheck : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value is String && value.isNotEmpty()
}

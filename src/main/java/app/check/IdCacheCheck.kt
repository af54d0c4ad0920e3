package app.check

/**
 * Says whether a cached id can be served: a non-blank string of at most [maxLength] characters
 * that is not all zeros (the "unknown id" some devices report).
 */
class IdCacheCheck(private val maxLength: Int) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean =
        value is String && value.isNotBlank() && value.length <= maxLength && value.any { it != '0' && it != '-' }
}

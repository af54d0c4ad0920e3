package roomview

/** A completion whose result nobody needs (the audience list fetch that only refreshes the store). */
object IgnoreCompletion : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}

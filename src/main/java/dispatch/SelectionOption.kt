package dispatch

/** One choice of a single-choice row (SelectionState): its key and the text shown for it. */
class SelectionOption(val key: String, val label: String) {
    override fun toString(): String = label
}

package ui

/**
 * The direction a touch gesture has been judged to take: not yet decided, a horizontal swipe, or a
 * vertical drag (also any multi-touch), as HorizontalTabSwipeLayout decides it.
 */
enum class CueEntry {
    UNDECIDED,
    HORIZONTAL,
    VERTICAL,
}

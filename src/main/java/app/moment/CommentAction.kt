package app.moment

/** What a long press on a comment offers, in menu order: answer it, delete it, report it. */
enum class CommentAction {
    REPLY,
    DELETE,
    REPORT,
}

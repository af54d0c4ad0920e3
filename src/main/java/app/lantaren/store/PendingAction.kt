package app.lantaren.store

/**
 * What the voice room view does next. The view dispatches by ordinal: PREVIEW binds the anchor
 * preview, PLAYING and PUSHING enter the room, DASHBOARD shows the ended screen.
 */
enum class PendingAction {
    NONE,
    PREVIEW,
    PLAYING,
    PUSHING,
    DASHBOARD,
}

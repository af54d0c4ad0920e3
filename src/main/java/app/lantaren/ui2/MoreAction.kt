package app.lantaren.ui2

/**
 * The entries of the room's more-actions grid ([ActionCell.action]); the grid's click handler
 * switches on them.
 */
enum class MoreAction {
    EDIT_PROFILE,
    ROOM_MODE,
    INCOME,
    DRESS,
    CLOSE,
    SEAT_APPLY,
    BLACKLIST,
    MUTES,
    CLEAR_SEAT_GIFT,
    SHARE,
    REPORT,
    EFFECT,
    SOUND,
}

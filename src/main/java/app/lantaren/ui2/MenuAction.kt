package app.lantaren.ui2

/**
 * The cells of the room menu sheet. The cell adapter reads the on/off state of EFFECT and SOUND
 * (ordinals 10 and 11) from selected and of DISABLE_CHAT (ordinal 20) from dimmed, so the order
 * stays.
 */
enum class MenuAction {
    ROOM_MODE,
    INCOME,
    DRESS,
    RED_PACKET,
    PK,
    EDIT_PROFILE,
    GAME_MODE,
    TREASURE,
    SHARE,
    REPORT,
    EFFECT,
    SOUND,
    HEADLINES,
    CLEAR_BARRAGE,
    CLEAR_SEAT_GIFT,
    MUTES,
    KICK_RECORDS,
    ROOM_SETTINGS,
    BLACKLIST,
    APPLICATIONS,
    DISABLE_CHAT,
    AUTO_LOCK,
}

/**
 * A menu cell by the names the sheet builds it with: [active] marks an enabled toggle (the
 * cell's dimmed state), [showDot] puts the icon on its inset background, [showCheck] tints the
 * icon white and [selected] marks a blocked effect or sound.
 */
fun DetailedActionCell(
    action: MenuAction,
    icon: Int,
    label: String,
    active: Boolean = false,
    showDot: Boolean = false,
    showCheck: Boolean = false,
    selected: Boolean = false,
): DetailedActionCell = DetailedActionCell(action, icon, label, active, showDot, showCheck, selected, 0)

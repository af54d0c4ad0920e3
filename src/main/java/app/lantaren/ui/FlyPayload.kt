package app.lantaren.ui

/**
 * A room fly message ("yd.room_fly.v1"): its kind and text, how long it shows, the fly price
 * round (generation, next and paid price, protection time), the skin ("BLUE" or "PINK", or an
 * https skin image), the scene and the room it came from.
 */
data class FlyPayload(
    val kind: String,
    val text: String,
    val displayMs: Long,
    val generation: Int,
    val nextPrice: Long,
    val protectMs: Long,
    val skin: String,
    val paidPrice: Long,
    val scene: String,
    val skinUrl: String?,
    val sourceRoomId: String?,
)

package app.profile

/** The dress-up kinds of the backpack and the mall, in tab order: the label shown and the gift type that items carry. */
enum class DressCategory(@JvmField val label: String, @JvmField val giftType: String) {
    FRAME("头像框", "AVATAR_FRAME"),
    VEHICLE("座驾", "VEHICLE"),
    BUBBLE("气泡", "CHAT_BUBBLE"),
    FANCY_NO("靓号", "FANCY_NO"),
}

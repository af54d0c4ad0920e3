package ui.home

/**
 * A dress card by the names the mall and backpack lists give its fields: the line under the name
 * ([bottomLine], the card's meta), the count owned, whether it is a mall (entitled) card and the
 * variants that share its name ([pickedGroup], its siblings).
 */
fun DressCard(
    giftId: String,
    giftType: String,
    name: String,
    iconUrl: String?,
    animUrl: String?,
    bottomLine: String,
    priceCoinMinor: Long,
    durationDays: Int,
    countOwned: Int,
    entitled: Boolean,
    pickedGroup: List<*> = emptyList<Any>(),
    expireAt: String? = null,
    durationPrices: List<*> = emptyList<Any>(),
    equipped: Boolean = false,
): DressCard = DressCard(
    giftId, giftType, name, iconUrl, animUrl, bottomLine, priceCoinMinor, durationDays, countOwned,
    entitled, pickedGroup, expireAt, durationPrices, equipped, 0
)

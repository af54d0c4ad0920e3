package gift

/** The room's gift callbacks (a gift received, a gift effect started), as the dispatchers name them. */
typealias GiftPlayListener = app.live.gift.GiftPlayCallback

package app.lantaren.ui

/**
 * The crown style of a headline runway entry: [name] picks the effect "gift_runway/<name>.svga",
 * [offset] is the message's vertical center on the crown, 0 to 200.
 */
data class CrownInfo(val name: String, val offset: Int)

package app.tornerix

/**
 * An extra rule on room barrages sent from the quick phrases: when set, it gives the reason a text
 * may not be sent now (null or blank lets it through). Not set in this tree, so no extra rule
 * applies.
 */
object BarrageSendGuard {
    @JvmField
    var check: (() -> String?)? = null
}

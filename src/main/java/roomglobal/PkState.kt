package roomglobal

/**
 * The room's PK as the room screen lays it out: whether a PK runs, whether its panel is hidden,
 * and the listeners told when either changes.
 */
object PkState {
    @JvmField
    val listeners = LinkedHashSet<Function0<*>>()

    @JvmField
    var inPk: Boolean = false

    @JvmField
    var panelHidden: Boolean = false

    /** A running PK whose panel is hidden leaves its place under the notice button. */
    @JvmStatic
    fun alignToNotice(): Boolean = inPk && panelHidden

    @JvmStatic
    fun notifyChanged() {
        for (listener in listeners.toList()) listener()
    }
}

package timer

/** The timer session or overlay that is showing now; each clears it on dispose while it still holds it. */
object TimerRegistry {
    @JvmField
    var current: Any? = null
}

/** A running timer session, registered in [TimerRegistry] while it shows. */
interface TimerSession

/** A timer overlay, registered in [TimerRegistry] while it shows. */
interface TimerOverlay

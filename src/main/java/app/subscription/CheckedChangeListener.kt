package app.subscription

/**
 * One barrage-send subscription of a room's input view: [send] sends a text with its completion,
 * [onSent] hears the sent text and [onClosed] is told when the subscription ends. [version] counts
 * invalidations (the view bumps it when it resubscribes or detaches), and [pending] holds the
 * send in flight, cleared on invalidation.
 */
class CheckedChangeListener(
    @JvmField val send: Function2<Any?, Any?, Any?>,
    @JvmField val onSent: Function1<Any?, Any?>,
    @JvmField val onClosed: Any?,
) {
    @JvmField
    var version: Long = 0L

    @JvmField
    var pending: Any? = null

}

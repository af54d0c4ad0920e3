package dycall

/**
 * The state of one Douyin-pay call, from the cashier's launch to its result: its ids, its start
 * time and the two parameter maps that go with every event the call reports ([trackParams], the
 * caller's common parameters, and [extraParams], the request's business parameters plus what the
 * flow records along the way). [current] is the call last launched.
 */
class DyCallState {
    /** The call's client session id (the order, trade or prepay id, else a generated one). */
    @JvmField var sessionId: String? = null
    @JvmField var appId: String? = null
    @JvmField var merchantId: String? = null
    /** When the call started, in epoch milliseconds; event durations are measured from it. */
    @JvmField var baseTime: Long = 0L
    /** The launch mode; mode 2 lets a login-status result switch to the second host app. */
    @JvmField var mode: Int = 0
    @JvmField var trackParams: MutableMap<Any?, Any?> = LinkedHashMap()
    @JvmField var extraParams: MutableMap<Any?, Any?> = LinkedHashMap()

    companion object {
        @JvmField
        var current: DyCallState? = null
    }
}

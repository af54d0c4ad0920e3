package matching

/**
 * A companion room's match offer for the self user: accepting runs [onAccept] once, for this room
 * and user; a second accept tells the user through [toast].
 */
class CompanionMatcher(
    @JvmField val roomId: String,
    @JvmField val userId: String,
    private val onAccept: () -> Unit,
    private val toast: (String) -> Unit
) {
    @Volatile
    var accepted: Boolean = false
        private set

    fun accept() {
        if (accepted) {
            toast("已接受匹配")
            return
        }
        accepted = true
        onAccept()
    }
}

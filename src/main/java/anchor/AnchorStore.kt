package anchor

/** The anchor's room store as the battle request view reads it: its battle state. */
class AnchorStore {
    @JvmField val battleState = AnchorBattleState()
}

/** The anchor's battle state: the battle request received and not answered yet. */
class AnchorBattleState {
    @JvmField val receivedRequest = RequestSlot()

    fun reset() {
        receivedRequest.update(null)
    }
}

/** One value that is replaced as a whole. */
class RequestSlot {
    @Volatile var value: Any? = null
        private set

    fun update(newValue: Any?) {
        value = newValue
    }
}

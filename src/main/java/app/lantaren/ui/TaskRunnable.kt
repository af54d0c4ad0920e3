package app.lantaren.ui

/**
 * The room inbox's posted jobs: kind 0 reopens the thread restored from saved state, kind 1 asks
 * the online status of the visible peers, any other kind reloads the conversations.
 */
class TaskRunnable(private val fragment: RoomInboxFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val peer = fragment.selectedPeer
                if (peer != null && fragment.view != null && fragment.currentPeerId != peer.key) {
                    fragment.openThread(peer)
                }
            }
            1 -> fragment.fetchVisibleStatus()
            else -> fragment.loadConversations()
        }
    }
}

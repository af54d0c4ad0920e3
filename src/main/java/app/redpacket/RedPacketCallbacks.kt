package app.redpacket

/**
 * The close callbacks of the red-packet screens RedPacketNavigator opens by itself (grab overlay,
 * list panel, send dialog): nothing of the navigator waits on their closing.
 */
object RedPacketCallbacks {
    @JvmField
    val onGrabClosed: () -> Unit = {}

    @JvmField
    val onListClosed: () -> Unit = {}

    @JvmField
    val onSendClosed: () -> Unit = {}
}

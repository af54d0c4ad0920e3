package app.io

/** Hooks of a byte source: told when it is opened and when it is closed. */
interface StreamCallbacks {
    fun onOpen()

    fun onClose()
}

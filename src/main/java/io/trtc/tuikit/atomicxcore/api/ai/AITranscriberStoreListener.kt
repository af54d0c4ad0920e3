package io.trtc.tuikit.atomicxcore.api.ai

/**
 * AI Transcriber Event Listener
 */
abstract class AITranscriberStoreListener {

    /**
     * Real-time transcriber started
     * @param transcriberRobotID Robot user ID of the transcriber
     */
    open fun onRealtimeTranscriberStarted(roomID: String, transcriberRobotID: String) {}

    /**
     * Real-time transcriber stopped
     * @param reason Reason for exit
     */
    open fun onRealtimeTranscriberStopped(roomID: String, transcriberRobotID: String, reason: Int) {}

    /**
     * Real-time transcriber error
     */
    open fun onRealtimeTranscriberError(roomID: String, transcriberRobotID: String, code: Int, message: String) {}

    /**
     * Received transcriber message
     */
    open fun onReceiveTranscriberMessage(roomID: String, message: TranscriberMessage) {}
}

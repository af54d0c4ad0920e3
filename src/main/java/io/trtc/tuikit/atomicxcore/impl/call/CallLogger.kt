package io.trtc.tuikit.atomicxcore.impl.call

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger

/**
 * The call store's log, sent through RtcLogger under the call module. Levels: 0 info, 2 error.
 */
object CallLogger {
    private val logger = RtcLogger("AtomicXCore-Call", "CallStore")

    @JvmStatic
    fun log(level: Int, message: String) = logger.sendLog(level, message)

    @JvmStatic
    fun info(message: String) = log(0, message)

    @JvmStatic
    fun error(message: String) = log(2, message)
}

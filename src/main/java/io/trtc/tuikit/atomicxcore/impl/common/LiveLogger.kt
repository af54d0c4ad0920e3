package io.trtc.tuikit.atomicxcore.impl.common

/**
 * The live stores' log of one file, sent through RtcLogger under the live module.
 */
class LiveLogger private constructor(fileName: String) {
    private val logger = RtcLogger("AtomicXCore-Live", fileName)

    fun info(message: String) = logger.sendLog(0, message)

    fun error(message: String) = logger.sendLog(2, message)

    /** [message] at [level] (0 info, 1 warning, 2 error), as the live callbacks log. */
    fun log(level: Int, message: String) = logger.sendLog(level, message)

    companion object {
        @JvmStatic
        fun create(fileName: String) = LiveLogger(fileName)
    }
}

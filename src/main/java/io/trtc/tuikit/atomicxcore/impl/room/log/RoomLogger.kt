package io.trtc.tuikit.atomicxcore.impl.room.log

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger

/**
 * The room stores' log of one file, sent through RtcLogger under the room module. Levels: 0 info,
 * 1 warning, 2 error.
 */
class RoomLogger(fileName: String) {
    private val logger = RtcLogger("AtomicXCore-Room", fileName)

    fun log(level: Int, message: String) = logger.sendLog(level, message)
}

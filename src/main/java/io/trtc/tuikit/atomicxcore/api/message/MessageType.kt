package io.trtc.tuikit.atomicxcore.api.message

/** The kind of a message, which decides the class of its payload. */
enum class MessageType {
    UNKNOWN,
    TEXT,
    IMAGE,
    AUDIO,
    VIDEO,
    FILE,
    FACE,
    TIPS,
    CUSTOM,
    MERGED,
    STREAM
}

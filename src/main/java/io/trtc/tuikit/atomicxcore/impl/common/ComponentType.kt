package io.trtc.tuikit.atomicxcore.impl.common

/**
 * The kind of scene being entered, which decides which engine serves requests such as the AI
 * transcriber's: LIVE and ROOM use the room engine, CALL the call engine. NONE until a scene is
 * set.
 */
enum class ComponentType {
    NONE,
    LIVE,
    ROOM,
    CALL
}

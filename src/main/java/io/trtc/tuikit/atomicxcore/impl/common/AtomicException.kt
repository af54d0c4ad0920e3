package io.trtc.tuikit.atomicxcore.impl.common

/**
 * A failed IM or engine call, thrown into the coroutine that waited for it: the SDK's error code
 * and its description (empty when the SDK gave none).
 */
class AtomicException(val code: Int, desc: String?) : Exception(desc) {
    val desc: String = desc ?: ""

    override val message: String get() = desc

    val errorCode: Int get() = code

    val errorMessage: String get() = desc

    val reason: String get() = desc
}

/*
 * Maps room kinds to integer codes and back.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RoomType(val value: Int) {
    STANDARD(1),
    WEBINAR(2);

    companion object {
        private val valueMap = entries.associateBy(RoomType::value)

        @JvmStatic
        fun parse(value: Int): RoomType {
            // Unknown codes, such as 3, yield STANDARD.
            return valueMap[value] ?: STANDARD
        }
    }
}

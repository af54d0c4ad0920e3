/*
 * Maps integer codes to video stream types, and treats any unknown code as the camera stream.
 */
package io.trtc.tuikit.atomicxcore.api.view

enum class VideoStreamType(val value: Int) {
    CAMERA(0),
    SCREEN(1);

    companion object {
        private val valueMap: Map<Int, VideoStreamType> = values().associateBy { it.value }

        /**
         * For example, parse(7) finds no entry in the map and returns CAMERA.
         */
        @JvmStatic
        fun parse(value: Int): VideoStreamType = valueMap[value] ?: CAMERA
    }
}

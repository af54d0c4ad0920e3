/*
 * Describes the content of one outgoing message as a sealed family with one data class per kind,
 * so a when over SendMessagePayload can cover every kind without an else branch.
 */
package io.trtc.tuikit.atomicxcore.api.message

sealed class SendMessagePayload {
    data class TextSendMessagePayload(
        val text: String
    ) : SendMessagePayload()

    /**
     * Width and height default to 0 when the caller gives none.
     */
    data class ImageSendMessagePayload(
        val imagePath: String,
        val imageWidth: Int = 0,
        val imageHeight: Int = 0
    ) : SendMessagePayload()

    data class AudioSendMessagePayload(
        val audioFilePath: String,
        val duration: Int
    ) : SendMessagePayload()

    data class FaceSendMessagePayload(
        val index: Int,
        val data: String //实际的表情数据
    ): SendMessagePayload()
    
    data class CustomSendMessagePayload(
        val customData: String,
        val description: String? = null,
        val extensionInfo: String? = null
    ): SendMessagePayload()

    /**
     * Only the snapshot size has defaults, so the video path, type, duration and snapshot path
     * must always be given.
     */
    data class VideoSendMessagePayload(
        val videoFilePath: String,
        val videoType: String,
       val duration: Int,
        val snapshotPath: String,
        val snapshotWidth: Int = 0,
        val snapshotHeight: Int = 0
    ): SendMessagePayload()

    data class FileSendMessagePayload(
        val filePath: String,
        val fileName: String,
        val fileSize: Int = 0
    ): SendMessagePayload()
}

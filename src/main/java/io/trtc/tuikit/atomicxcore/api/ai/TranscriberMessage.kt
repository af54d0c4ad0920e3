package io.trtc.tuikit.atomicxcore.api.ai

/**
 * One message in the real-time transcription.
 *
 * @property segmentId the id of the speech segment this message belongs to.
 * @property speakerUserId the user id of the speaker.
 * @property speakerUserName the display name of the speaker.
 * @property sourceText the transcribed source text.
 * @property translationTexts translated text per target language.
 * @property timestamp the timestamp of the message.
 * @property isCompleted whether the segment is finished.
 */
data class TranscriberMessage(
    val segmentId: String,
    var speakerUserId: String = "",
    var speakerUserName: String = "",
    var sourceText: String = "",
    val translationTexts: MutableMap<TranslationLanguage, String> = mutableMapOf(),
    var timestamp: Long = 0L,
    var isCompleted: Boolean = false,
)

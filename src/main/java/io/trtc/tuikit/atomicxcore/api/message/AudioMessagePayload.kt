/*
 * Describes the payload of an audio message: its size, duration, a local path, a remote URL, and
 * the language and text from speech recognition. Equality, hashing and the string form are each
 * written out over all six fields, so they stay consistent.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioMessagePayload(
    var audioSize: Int = 0,
    var audioDuration: Int = 0,
    var audioPath: String? = null,
    var audioURL: String? = null,
    var asrLanguage: String? = null, // ASR identified language
    var asrText: String? = null, // ASR identified voice content
    ) : MessagePayload() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioMessagePayload) return false

        if (audioSize != other.audioSize) return false
        if (audioDuration != other.audioDuration) return false
        if (audioPath != other.audioPath) return false
        if (audioURL != other.audioURL) return false
        if (asrLanguage != other.asrLanguage) return false
        if (asrText != other.asrText) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the raw size and folds in each later field with a factor of 31, with null
        // fields adding 0. For size 2, duration 3 and the rest null, the steps give 2, 65, 2015,
        // 62465, 1936415 and 60028865.
        var result = audioSize
        result = 31 * result + audioDuration
        result = 31 * result + (audioPath?.hashCode() ?: 0)
        result = 31 * result + (audioURL?.hashCode() ?: 0)
        result = 31 * result + (asrLanguage?.hashCode() ?: 0)
        result = 31 * result + (asrText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioMessagePayload(audioSize=$audioSize, audioDuration=$audioDuration, audioPath=$audioPath, audioURL=$audioURL, asrLanguage=$asrLanguage, asrText=$asrText)"
    }
}

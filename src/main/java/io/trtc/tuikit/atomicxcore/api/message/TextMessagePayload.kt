package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

/**
 * TextMessage payload.
 */
@Parcelize
data class TextMessagePayload(
    /** Message string content. */
    var text: String = "",
    /** Target language for translated text. */
    var translateLanguage: String? = null,
    /** Translated text map. */
    var translatedText: Map<String, String>? = null
) : MessagePayload()

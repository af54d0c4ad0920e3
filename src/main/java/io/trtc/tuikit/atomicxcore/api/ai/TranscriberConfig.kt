package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Realtime transcriber configuration
 *
 * Used to configure real-time transcriber parameters.
 */
data class TranscriberConfig(
    /** Source language (language being spoken) */
    var sourceLanguage: SourceLanguage = SourceLanguage.CHINESE_ENGLISH,
    /** List of target translation languages */
    val translationLanguages: MutableList<TranslationLanguage> = mutableListOf()
)

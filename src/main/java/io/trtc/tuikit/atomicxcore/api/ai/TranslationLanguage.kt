package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Language that recognized text can be translated to.
 *
 * @property value the language code.
 */
enum class TranslationLanguage(val value: String) {
    /**
     * Codes are two-letter ISO 639-1 language codes, with no region or script suffix.
     */
    CHINESE("zh"),
    ENGLISH("en"),
    VIETNAMESE("vi"),
    JAPANESE("ja"),
    KOREAN("ko"),
    INDONESIAN("id"),
    THAI("th"),
    PORTUGUESE("pt"),
    ARABIC("ar"),
    SPANISH("es"),
    FRENCH("fr"),
    MALAY("ms"),
    GERMAN("de"),
    ITALIAN("it"),
    RUSSIAN("ru"),
}

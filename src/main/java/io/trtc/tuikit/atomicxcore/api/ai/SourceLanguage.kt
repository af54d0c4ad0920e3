package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Source language enum for voice and transcription.
 */
enum class SourceLanguage(val value: String) {
    /** Chinese and English */
    CHINESE_ENGLISH("zh_en"),
    /** Chinese */
    CHINESE("zh"),
    /** English */
    ENGLISH("en"),
    /** Cantonese */
    CANTONESE("zh-yue"),
    /** Vietnamese */
    VIETNAMESE("vi"),
    /** Japanese */
    JAPANESE("ja"),
    /** Korean */
    KOREAN("ko"),
    /** Indonesian */
    INDONESIAN("id"),
    /** Thai */
    THAI("th"),
    /** Portuguese */
    PORTUGUESE("pt"),
    /** Turkish */
    TURKISH("tr"),
    /** Arabic */
    ARABIC("ar"),
    /** Spanish */
    SPANISH("es"),
    /** Hindi */
    HINDI("hi"),
    /** French */
    FRENCH("fr"),
    /** Malay */
    MALAY("ms"),
    /** Filipino */
    FILIPINO("fil"),
    /** German */
    GERMAN("de"),
    /** Italian */
    ITALIAN("it"),
    /** Russian */
    RUSSIAN("ru")
}

/*
 * Holds one report record; every field has a default, so partial data still builds an instance.
 */
package com.brinobex.voice.core.network

/**
 * evidenceImages defaults to an empty list, never null.
 */
data class ReportDto(
    val publicId: String = "",
    val type: String = "",
    val targetType: String? = null,
    val targetId: String? = null,
    val reason: String? = null,
    val content: String = "",
    val status: String = "",
    val evidenceImages: List<String> = emptyList(),
    val createdAt: String? = null,
)

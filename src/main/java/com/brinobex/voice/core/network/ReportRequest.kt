/*
 * Holds a report to submit; only type and content must be given, the rest default to null.
 */
package com.brinobex.voice.core.network

data class ReportRequest(
    val type: String,
    val targetType: String? = null,
    val targetId: String? = null,
    val reason: String? = null,
    val content: String,
    val evidenceKeys: List<String>? = null,
)

/*
 * Holds a page's code, title and content, each defaulting to an empty string.
 */
package com.brinobex.voice.core.network

data class CmsPageDto(
    val code: String = "",
    val title: String = "",
    val content: String = "",
)

/*
 * One greeting, with its ID, its text, and a flag marking whether it is the user's own.
 */
package com.brinobex.voice.core.network

data class GreetingItem(
    val id: Long = 0L,
    val content: String = "",
    val mine: Boolean = false,
)

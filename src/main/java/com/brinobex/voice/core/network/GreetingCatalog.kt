/*
 * Splits greetings into an official list and the user's own list, both empty by default.
 */
package com.brinobex.voice.core.network

data class GreetingCatalog(
    val official: List<GreetingItem> = emptyList(),
    val mine: List<GreetingItem> = emptyList(),
)

/*
 * Holds one random name, which must always be given as it has no default.
 */
package com.brinobex.voice.core.network

data class RandomNameView(
    val name: String,
)

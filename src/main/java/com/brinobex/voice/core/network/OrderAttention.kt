/*
 * Wraps one boolean flag named order, defaulting to false.
 */
package com.brinobex.voice.core.network

data class OrderAttention(
    val order: Boolean = false,
)

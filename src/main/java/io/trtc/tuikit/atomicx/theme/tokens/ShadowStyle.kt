/*
 * Holds one shadow's elevation, color, x, y, radius and opacity as an immutable value.
 */
package io.trtc.tuikit.atomicx.theme.tokens

data class ShadowStyle(
    val elevation: Float,
    val color: Int,
    val x: Float = 0f,
    val y: Float = 0f,
    val radius: Float = 0f,
    val opacity: Float = 1.0f,
)

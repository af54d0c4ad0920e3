/*
 * Describes one background with its scope, image key and review status and reason; every text
 * field is nullable and both flags default to false.
 */
package com.brinobex.voice.core.network

data class RoomBackgroundItem(
    val backgroundId: String? = null,
    val scope: String? = null,
    val imageKey: String? = null,
    val reviewStatus: String? = null,
    val reviewReason: String? = null,
    val selectable: Boolean = false,
    val deletable: Boolean = false,
)

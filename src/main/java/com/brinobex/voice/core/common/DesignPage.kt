/*
 * Immutable record of one design page: identifiers, naming, grouping, slice count and frozen flag.
 */
package com.brinobex.voice.core.common

data class DesignPage(
    val imageId: String,

    val serial: Int,

    val name: String,

    val title: String,

    val slotId: String,

    val batch: String,

    val module: String,

    val layoutName: String,

    val sliceCount: Int,

    val frozen: Boolean,
)

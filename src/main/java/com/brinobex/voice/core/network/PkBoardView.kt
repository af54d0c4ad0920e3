/*
 * Pairs two PkBoardRow lists, mine and other, both empty by default.
 */
package com.brinobex.voice.core.network

data class PkBoardView(
    val mine: List<PkBoardRow> = emptyList(),
    val other: List<PkBoardRow> = emptyList(),
)

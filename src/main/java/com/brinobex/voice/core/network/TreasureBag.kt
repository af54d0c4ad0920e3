/*
 * Wraps the TreasureItem list that the bag endpoint returns.
 */
package com.brinobex.voice.core.network

data class TreasureBag(
    val items: List<TreasureItem>,
)

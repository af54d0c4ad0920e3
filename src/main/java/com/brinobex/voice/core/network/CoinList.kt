package com.brinobex.voice.core.network

import com.squareup.moshi.JsonQualifier

/**
 * Marks a `List<Long>` as a mixed-shape coin list, decoded by [CoinListJsonAdapter].
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CoinList

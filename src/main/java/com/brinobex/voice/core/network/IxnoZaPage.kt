/*
 * Groups IxnoZaEntry rows with period bounds and a snapshot time, all kept as plain strings.
 */
package com.brinobex.voice.core.network

data class IxnoZaPage(
    val items: List<IxnoZaEntry> = emptyList(),
    val periodStart: String = "",
    val periodEnd: String = "",
    val snapshotAt: String = "",
)

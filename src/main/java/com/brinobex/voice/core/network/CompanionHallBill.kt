/*
 * Holds a bill's id and status, two Long amounts defaulting to zero, and its list of lines.
 */
package com.brinobex.voice.core.network

data class CompanionHallBill(val billId: String = "", val status: String = "", val unitPrice: Long = 0, val dueCoin: Long = 0, val lines: List<CompanionHallBillLine> = emptyList())

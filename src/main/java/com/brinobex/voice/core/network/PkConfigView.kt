/*
 * Groups an enabled flag, PkDurationOpt and PkCauseOpt lists, rule text and two Sec counts;
 * default construction gives false flags, empty lists and text, and zeros.
 */
package com.brinobex.voice.core.network

data class PkConfigView(
    val enabled: Boolean = false,
    val durations: List<PkDurationOpt> = emptyList(),
    val ruleText: String = "",
    val ruleConfigured: Boolean = false,
    val causes: List<PkCauseOpt> = emptyList(),
    val resultHoldSec: Int = 0,
    val punishSec: Int = 0,
    val customDurationEnabled: Boolean = false,
)

package com.brinobex.voice.core.network

/* ═══════════════════════════════════════════════════════════════════════
   人才 / 达人
   ═══════════════════════════════════════════════════════════════════════ */

data class TalentAcceptingOrders(val enabled: Boolean)

/*
 * Request body that carries a single giftId and no other fields.
 */
package com.brinobex.voice.core.network

data class EquipDressRequest(val giftId: String)

/*
 * A request entry naming a gift id and a quantity; neither field has a default.
 */
package com.brinobex.voice.core.network

data class CraftMaterialReq(val giftId: String, val qty: Int)

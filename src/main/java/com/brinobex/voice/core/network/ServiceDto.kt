/*
 * Holds service contact details; all three fields are optional and default to null.
 */
package com.brinobex.voice.core.network

data class ServiceDto(val phone: String? = null, val wechat: String? = null, val notice: String? = null)

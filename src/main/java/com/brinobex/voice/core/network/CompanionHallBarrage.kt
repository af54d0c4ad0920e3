/*
 * Holds a user's display fields plus skill and text, with empty-string defaults and a nullable
 * avatar.
 */
package com.brinobex.voice.core.network

data class CompanionHallBarrage(val userId: String = "", val nickname: String = "", val avatar: String? = null, val skill: String = "", val text: String = "")

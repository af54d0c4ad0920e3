/*
 * One privilege entry; only description and imageUrl may be null, the rest default.
 */
package com.brinobex.voice.core.network

data class WealthLevelPrivilegeDto(
    val id: Long = 0,
    val name: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val sortNo: Int = 0,
)

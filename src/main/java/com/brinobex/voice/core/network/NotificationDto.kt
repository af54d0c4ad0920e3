/*
 * Holds one notification with its text, reference target, read flag and actor details; every field
 * has a default, so absent values still construct an instance.
 */
package com.brinobex.voice.core.network

data class NotificationDto(
    val notificationId: String = "",
    val type: String? = null,
    val title: String? = null,
    val content: String? = null,
    val refType: String? = null,
    val refId: String? = null,
    val read: Boolean = false,
    val createdAt: String? = null,
    val actorUserId: String? = null,
    val actorNickname: String? = null,
    val actorAvatarUrl: String? = null,
)

/*
 * Bundles read-only StateFlows for the friend list, friend applications and their unread count,
 * and the blacklist.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import kotlinx.coroutines.flow.StateFlow

data class ContactState(
    val friendList: StateFlow<List<ContactInfo>>,
    val friendApplicationList: StateFlow<List<FriendApplicationInfo>>,
    val friendApplicationUnreadCount: StateFlow<Int>,
    val blackList: StateFlow<List<ContactInfo>>
)

package io.trtc.tuikit.atomicxcore.impl.common

/** The group member store's name for the weak group listener. */
typealias GroupListenerWrapper = GroupListenerAdapter

/** The group member store's name for the weak friendship listener. */
typealias FriendListenerWrapper = FriendListenerAdapter

/*
 * Holds one contact's profile, online status, and friend and blacklist flags, made Parcelable by
 * the @Parcelize plugin.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only userID is required; every other field has a default.
 */
@Parcelize
data class ContactInfo(
    var userID: String,
    var avatarURL: String? = null,
    var nickname: String? = null,
    var aboutMe: String? = null,
    var onlineStatus: ContactOnlineStatus = ContactOnlineStatus.UNKNOWN,

    var isInBlacklist: Boolean = false,
    var isFriend: Boolean = false,
    var friendRemark: String? = null
) : Parcelable

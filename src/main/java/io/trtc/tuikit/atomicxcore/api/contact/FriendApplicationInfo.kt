/*
 * Describes one parcelable friend application, optionally carrying the SDK's raw application
 * object.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMFriendApplication
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parcel writing and reading for all constructor properties, rawApplication
 * included.
 */
@Parcelize
data class FriendApplicationInfo(
    var userID: String,
    var avatarURL: String? = null,
    var title: String? = null,
    var source: String? = null,
    var type: FriendApplicationType,
    var addWording: String? = null,
    internal var rawApplication: V2TIMFriendApplication? = null,
): Parcelable

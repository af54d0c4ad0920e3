/*
 * Sealed parcelable root for message content, so every concrete payload kind must be declared in
 * this package and module.
 */
package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class MessagePayload : Parcelable

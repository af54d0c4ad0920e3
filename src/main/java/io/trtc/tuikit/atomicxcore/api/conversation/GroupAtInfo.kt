/*
 * Parcelable pairing of msgSeq with its GroupAtType.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupAtInfo(
    val msgSeq: Long,
    val atType: GroupAtType
) : Parcelable

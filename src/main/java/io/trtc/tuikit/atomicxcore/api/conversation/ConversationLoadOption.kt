/*
 * Parcelable, mutable load settings: the count defaults to 100 and markType defaults to null.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationLoadOption(
    var count: Int = 100,
    var markType: ConversationMarkType? = null
) : Parcelable

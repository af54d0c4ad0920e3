/*
 * Handles the result of a follow-info request. On failure it logs the error through the holder's
 * logger and shows an error toast. On success it writes the first entry's follower count into a
 * state flow reached through the holder's secondary object.
 */
package app.follow

import androidx.appcompat.widget.n1_2
import androidx.security.crypto.a_2
import app.callbacks.DynamicHolder
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.imsdk.v2.V2TIMFollowInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.flow.MutableStateFlow
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast

class FollowInfoCallback(private val data: DynamicHolder) :
    V2TIMValueCallback<List<V2TIMFollowInfo>> {
    override fun onError(errorCode: Int, message: String?) {
        a_2.t("getUserFollowInfo failed:errorCode:", errorCode, " message:", message, data.logger)
        // Error code 30005 is only logged. Every other code is shown to the user as
        // "code,message".
        if (errorCode == 30005) {
            return
        }
        AtomicToast.show(
            ContextProvider.getApplicationContext()!!,
            "$errorCode,$message",
            AtomicToast.Style.ERROR
        )
    }

    override fun onSuccess(v2TIMFollowInfoResults: List<V2TIMFollowInfo>?) {
        // A null or empty list leaves the flow untouched. Only the first entry is read, and any
        // further entries are ignored.
        if (!v2TIMFollowInfoResults.isNullOrEmpty()) {
            val v2TIMFollowInfo = v2TIMFollowInfoResults[0]
            ((data.secondary as n1_2).g_2 as MutableStateFlow<Any?>).value =
                v2TIMFollowInfo.followersCount

        }
    }
}

/*
 * Sends a sign-in request for phone as a coroutine block and reports the result in a toast. A
 * successful response picks its message from the reward type. Otherwise the server message is
 * shown, or an "unconfirmed, please refresh" fallback when that message is empty. loading is
 * always reset at the end, and ClassIdFactory.finishSigning runs only while ClassIdFactory.isAlive
 * still holds.
 */
package app.charge

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.report.ClassIdFactory
import app.util5.StringUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.SigninView
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Signin task
 */
class SigninTask(
    private val owner: CheckinDialogView,
    private val loading: Ref.BooleanRef,
    private val busy: Ref.BooleanRef,
    private val fragment: Fragment,
    private val lifecycleOwner: LifecycleOwner,
    private val application: VoiceApplication,
    private val phone: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it (RoomInviteAction kind 0), with the launch's continuation slot (unused) first. */
    constructor(
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
        owner: CheckinDialogView, loading: Ref.BooleanRef, busy: Ref.BooleanRef, fragment: Fragment,
        lifecycleOwner: LifecycleOwner, application: VoiceApplication, phone: String,
    ) : this(owner, loading, busy, fragment, lifecycleOwner, application, phone)

    /** The launched block: the sign-in. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = signin()

    suspend fun signin() {
        try {
            val response = application.container.signinApi.signin(phone)
            // Checked after the request returns, since the dialog or fragment may be gone by then.
            // If it is not alive, no toast is shown.
            if (ClassIdFactory.isAlive(fragment, owner, application, phone)) {
                val result = response.data as SigninView?
                val msg = if (response.code == 0 && result != null) {
                    when {
                        // "dress" reports extra days for the outfit, "gift" reports a count added
                        // to the backpack, and any other type reports rewardCoin. A null giftName
                        // falls back to a generic word.
                        result.rewardType == "dress" -> "签到成功，${result.giftName ?: "装扮"}有效期增加${result.giftCount}天"
                        result.rewardType == "gift" -> "签到成功，获得${result.giftName ?: "礼物"}×${result.giftCount}（已放入背包）"
                        else -> "签到成功，获得${result.rewardCoin}金币"
                    }
                } else {
                    val message = response.msg
                    if (StringUtils2.isEmpty(message)) "签到结果未确认，请刷新核对" else message
                }
                AppToast.show(msg)
            }
        } catch (ce: CancellationException) {
            // Rethrown so the coroutine ends as cancelled instead of showing the unconfirmed
            // toast.
            throw ce
        } catch (e: Exception) {
            if (ClassIdFactory.isAlive(fragment, owner, application, phone)) {
                // An exception does not prove the sign-in failed, so the toast asks the user to
                // refresh and check.
                AppToast.show("签到结果未确认，请刷新核对")
            }
        } finally {
            // Cleared on every path, including cancellation. busy is released only through
            // finishSigning.
            loading.element = false
            if (ClassIdFactory.isAlive(fragment, owner, application, phone)) {
                ClassIdFactory.finishSigning(busy, owner, lifecycleOwner, application, phone, fragment)
            }
        }
    }
}

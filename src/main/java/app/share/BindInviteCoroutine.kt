/*
 * Binds an invite code to the current user through the application's invite API. On success it
 * deletes any saved draft and redraws the invite card through InviteViews.bindInviteCard.
 * BindInviteCoroutine wraps the suspend function as a coroutine block, so a caller can launch it
 * with all views and shared state captured up front. Failures reach the user only as toasts, and
 * cancellation is rethrown so the launching scope can stop normally.
 */
package app.share

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.BindInviteRequest
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.InviteMeDto
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * A server rejection, meaning a nonzero code or null data, shows the server message, or a fixed
 * fallback if that message is blank. Views, shared state and the draft are then left untouched.
 */
internal suspend fun bindInvite(
    fragment: DesignPageFragment,
    inviteCode: String,
    draftKey: String?,
    prefs: SharedPreferences,
    inviteState: Ref.ObjectRef<InviteMeDto?>,
    codeText: TextView?,
    hintText: TextView?,
    listTitleText: TextView?,
    rootView: View,
    bindButton: TextView?
) {
    val envelope: Envelope<InviteMeDto>
    try {
        val application = fragment.requireActivity().getApplication() as VoiceApplication
        val bindInviteRequest = BindInviteRequest(inviteCode)
        envelope = application.container.inviteApi.bind(bindInviteRequest)
        // Both checks are needed because bindInviteCard takes a non-null InviteMeDto, and the !!
        // below relies on data having passed this test.
        if (envelope.code != 0 || envelope.data == null) {
            var msg = envelope.msg
            if (msg.isBlank()) {
                msg = "绑定失败"
            }
            AppToast.show(msg)
            return
        }
        try {
            // The draft is removed only after the server accepts the bind, so a rejected or failed
            // attempt keeps the typed code for a retry.
            draftKey?.let {
                prefs.edit().remove(it).apply()
            }
            InviteViews.bindInviteCard(
                inviteState,
                codeText,
                hintText,
                listTitleText,
                rootView,
                bindButton,
                envelope.data!!
            )
            AppToast.show("绑定成功")
        } catch (e2: CancellationException) {
            throw e2
        } catch (e3: Exception) {
            AppToast.show("绑定失败，请稍后重试")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppToast.show("绑定失败，请稍后重试")
    }
}

/**
 * [bindInvite] as the launch block that the invite dialog's confirm (app.home.RoomPanelActions
 * kind 1) starts with the trimmed code; the last argument is the continuation slot its caller
 * passes as null.
 */
class BindInviteCoroutine(
    private val fragment: DesignPageFragment,
    private val inviteCode: String,
    private val draftKey: String?,
    private val prefs: SharedPreferences,
    private val inviteState: Ref.ObjectRef<InviteMeDto?>,
    private val codeText: TextView?,
    private val hintText: TextView?,
    private val listTitleText: TextView?,
    private val rootView: View,
    private val bindButton: TextView?,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the call runs in whatever coroutine launched this block.
     */
    override suspend fun invoke(scope: CoroutineScope) = bindInvite(
        fragment, inviteCode, draftKey, prefs, inviteState, codeText, hintText, listTitleText, rootView, bindButton
    )
}

/*
 * Sets up the invite page, the page with serial 165, and keeps its views in step with the user's
 * invite data. attachInviteView finds the views and creates one Ref that the copy, share and bind
 * listeners all read. It then launches a view-lifecycle coroutine that loads the invite info,
 * renders it with bindInviteCard and fills the record grid. bindInviteCard is also called by the
 * bind flow after a successful bind, so it redraws the whole card from a single InviteMeDto and
 * updates the shared Ref.
 */
package app.share

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.clicks.ListItemSelectAdapter
import app.media2.MediaUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.InviteMeDto
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

internal object InviteViews {
    /**
     * Built from serial 165, the same literal that attachInviteView compares against.
     */
    val inviteSerials: Set<Int> = MediaUtils.singletonSet(165)

    /**
     * Storing into inviteState first means the copy and share listeners see the new code even if
     * some of the views below are missing. Every view argument except rootView may be null.
     */
    fun bindInviteCard(
        inviteState: Ref.ObjectRef<InviteMeDto?>,
        codeText: TextView?,
        hintText: TextView?,
        listTitleText: TextView?,
        rootView: View,
        bindButton: TextView?,
        inviteMe: InviteMeDto
    ) {
        inviteState.element = inviteMe
        if (codeText != null) {
            val inviteCode = inviteMe.inviteCode
            // A blank code shows a placeholder instead of empty text.
            codeText.setText(if (inviteCode.isBlank()) "--------" else inviteCode)
        }
        if (hintText != null) {
            // Bound takes priority over enabled. When the user is bound but the inviter nickname
            // is null or blank, the hint falls back to a generic friend label.
            hintText.setText(
                if (inviteMe.bound) "已绑定 " +
                    ((inviteMe.boundInviterNickname?.let { if (it.isBlank()) null else it }) ?: "好友") +
                    " 的邀请码"
                else if (inviteMe.enabled) "好友绑定后每笔实付充值，返 5% 金币至你的账户" else "完成实名认证后，可绑定主播的邀请码"
            )
        }
        listTitleText?.setText("已邀请 " + inviteMe.invitedCount + " 人")
        // Copy and share are enabled only for a non-blank code, which matches the check
        // InviteClickListener makes at click time.
        rootView.findViewById<View?>(R.id.btn_copy_invite)?.setEnabled(!inviteMe.inviteCode.isBlank())
        rootView.findViewById<View?>(R.id.btn_share_invite)?.setEnabled(!inviteMe.inviteCode.isBlank())
        // Once the user is bound, the button is disabled, relabelled and dimmed to 45% opacity, so
        // it cannot be pressed again.
        bindButton?.setEnabled(!inviteMe.bound)
        bindButton?.setText(if (inviteMe.bound) "已绑定" else "绑定邀请码")
        bindButton?.setAlpha(if (inviteMe.bound) 0.45f else 1.0f)
    }

    fun attachInviteView(fragment: DesignPageFragment, rootView: View, page: DesignPage) {
        // Pages with any other serial are left untouched.
        if (page.serial != 165) {
            return
        }
        val codeText = rootView.findViewById<TextView?>(R.id.tv_invite_code)
        val hintText = rootView.findViewById<TextView?>(R.id.tv_invite_hint)
        val listTitleText = rootView.findViewById<TextView?>(R.id.tv_invite_list_title)
        val bindButton = rootView.findViewById<TextView?>(R.id.btn_bind_invite)
        val emptyText = rootView.findViewById<TextView?>(R.id.tv_invite_empty)
        // Without the record list nothing is wired, including the buttons.
        val recyclerView = rootView.findViewById<RecyclerView?>(R.id.list_invite_records)
            ?: return
        // The grid adapter is created once here and refilled in place by the loader below.
        val adapter = ListItemSelectAdapter(
            NotificationActionHandler(
                fragment,
                0
            )
        )
        // Records are laid out three per row.
        recyclerView.setLayoutManager(GridLayoutManager(fragment.requireContext(), 3))
        recyclerView.setAdapter(adapter)
        val application = fragment.requireActivity().getApplication() as VoiceApplication
        // The user id is null when there is no current session, and it is passed to the bind
        // listener as is.
        val userId = application.container.sessionStore.currentSession()?.userId
        val prefs = application.getSharedPreferences("invite_code_drafts", 0)
        // This single Ref instance is shared by the three listeners and the loader, so whichever
        // writes last sets the code they all see.
        val inviteState = Ref.ObjectRef<InviteMeDto?>()
        rootView.findViewById<View?>(R.id.btn_copy_invite)?.setOnClickListener(
            InviteClickListener(
                0,
                fragment,
                inviteState
            )
        )
        bindButton?.setOnClickListener(
            ActionClickListener(
                fragment,
                inviteState,
                prefs,
                rootView,
                codeText,
                hintText,
                listTitleText,
                bindButton,
                userId
            )
        )
        rootView.findViewById<View?>(R.id.btn_share_invite)?.setOnClickListener(
            InviteClickListener(
                1,
                fragment,
                inviteState
            )
        )
        // The coroutine is tied to the view lifecycle, so its requests are cancelled when the view
        // is destroyed. The application is looked up again inside the coroutine because it runs
        // later.
        fragment.getViewLifecycleOwner().lifecycleScope.launch {
            try {
                val application2 = fragment.requireActivity().getApplication() as VoiceApplication
                val envelope = application2.container.inviteApi.me()
                val inviteMe = envelope.data
                if (envelope.code != 0 || inviteMe == null) {
                    var msg = envelope.msg
                    if (msg.isBlank()) {
                        msg = "邀请码加载失败"
                    }
                    AppToast.show(msg)
                    return@launch
                }
                bindInviteCard(
                    inviteState,
                    codeText,
                    hintText,
                    listTitleText,
                    rootView,
                    bindButton,
                    inviteMe
                )
                // The records envelope's code is not checked, so null data simply yields an empty
                // list and takes the empty branch.
                val pageEnvelope = application2.container.inviteApi.records()
                val recordPage = pageEnvelope.data
                val list = recordPage?.items ?: emptyList()
                // The adapter's own list is cleared and refilled, followed by a full refresh
                // rather than item-level updates.
                val items = adapter.items
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
                val isEmpty = list.isEmpty()
                // The list and the empty text get opposite visibility values, so their states
                // always mirror each other.
                recyclerView.setVisibility(if (isEmpty) 8 else 0)
                emptyText?.setVisibility(if (isEmpty) 0 else 8)
            } catch (e2: CancellationException) {
                throw e2
            } catch (e3: Exception) {
                AppToast.show("邀请页加载失败，请确认服务已启动")
            }
        }
    }
}

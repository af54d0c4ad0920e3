package app.music

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.beltavex.SeatInvitationAdapter
import app.beltavex.SeatInviteViewHolder
import app.clicks.SeatActionLambda
import app.guild.GuildPageRenderer
import app.home.onBannerClick
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils
import app.lantaren.ui.RoomInboxPeer
import app.media.OssUrlUtils
import app.moment.CommentListAdapter
import app.moment.CommentViewHolder
import app.moment.MomentAdapter
import app.moment.MomentViewHolder
import app.profile.AlbumFragment
import app.profile.ImageViewHolder
import app.realname.PageHelper
import app.realname.SendSmsCodeJob
import app.ui.DialogHelper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AlbumPhotoDto
import com.brinobex.voice.core.network.BannerDto
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.message.ConversationSwipeLayout
import com.brinobex.voice.ui.web.WebActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.home.DesignPageFragment
import java.io.File

/**
 * One click listener for many small screens: [kind] picks the job and [first], [second] and
 * [third] hold what that job works on, in the order each caller passes them.
 *
 * 0 the input dialog's confirm button (dialog, onConfirm, input); 1 the guild search toggle
 * (search bar, input, icon); 4 the guild manage entry; 5 retrying the guild detail load; 6 a
 * banner; 9 a conversation row; 10 an order row's action button; 11 an agreement row; 12 an album
 * photo; 19 deleting a room inbox conversation; 20 a friend's remark; 21 sending the SMS code of
 * the password page; 22 clearing the cache; 23 picking report evidence; 25 a seat invitation;
 * 26 a comment row; 27 a moment's like.
 */
class MultiActionClickListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {

    /** Kind 0: the confirm button of DialogHelper's input dialog. */
    constructor(dialog: Dialog, onConfirm: (String) -> Unit, input: EditText) : this(dialog, onConfirm, input, 0)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val dialog = first as Dialog
                val onConfirm = second as (String) -> Unit
                val input = third as EditText
                val text = input.text?.toString()?.trim().orEmpty()
                dialog.dismiss()
                onConfirm(text)
            }
            1 -> {
                val bar = first as LinearLayout
                val input = second as EditText
                val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (bar.visibility == View.VISIBLE) {
                    // Closing the search hides the keyboard; the typed filter stays.
                    bar.visibility = View.GONE
                    imm?.hideSoftInputFromWindow(input.windowToken, 0)
                } else {
                    bar.visibility = View.VISIBLE
                    input.requestFocus()
                    imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            4 -> {
                // The manage menu, under the entry button: guild room, join applications (164), data centre (84).
                val menu = android.widget.PopupMenu((first as View).context, first)
                menu.inflate(com.brinobex.voice.R.menu.guild_detail_management)
                menu.setOnMenuItemClickListener(app.guild.MenuItemClickHandler(0, second as Fragment, third as String))
                menu.show()
            }
            5 -> GuildPageRenderer.showLoadingGuild(first as Fragment, second as View, third as String)
            6 -> onBannerClick(first as Fragment, second as BannerDto, third as View?)
            9 -> {
                // A tap while a row is swiped open only closes that row.
                val opened = ConversationSwipeLayout.openedLayout
                if (opened != null) {
                    opened.close(true)
                    ConversationSwipeLayout.openedLayout = null
                    return
                }
                // The kit's way into a conversation: its chat screen, by the chat's id and name.
                TUIConversationUtils.startChatActivity(third as ConversationInfo)
            }
            10 -> (first as SeatActionLambda).invoke(second, third)
            11 -> {
                // The row's key is the CMS code of the agreement page, its label the page title.
                val context = first as Context
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("extra_cms_code", second as String)
                        .putExtra("extra_title", third as String),
                )
            }
            12 -> {
                val fragment = first as AlbumFragment
                val holder = second as ImageViewHolder
                val photo = third as AlbumPhotoDto
                val urls = fragment.items.map { OssUrlUtils.normalizeUrl(it.imageUrl) ?: it.imageUrl }
                val index = fragment.items.indexOf(photo).coerceAtLeast(0)
                DialogHelper.showImagePreview(index, holder.itemView.context, holder.itemView, urls)
            }
            19 -> {
                val provider = first as ConversationProvider
                val peer = second as RoomInboxPeer
                provider.deleteConversation(peer.key, third as IUIKitCallback<Void>)
            }
            20 -> editRemark(first as Fragment, second as String, third as TextView?)
            21 -> {
                val phoneInput = first as EditText?
                val fragment = second as DesignPageFragment
                val phone = phoneInput?.text?.toString()?.trim().orEmpty()
                if (phone.isEmpty()) {
                    PageHelper.showToast("请输入手机号")
                    return
                }
                val container = (fragment.requireActivity().application as VoiceApplication).container
                val job = SendSmsCodeJob(phone, fragment, third as EditText?)
                PageHelper.launchInLifecycle(fragment, view) { with(job) { container.invoke() } }
            }
            22 -> {
                val fragment = first as Fragment
                val context = second as Context
                val root = third as View
                fragment.lifecycleScope.launch {
                    val size = withContext(Dispatchers.IO) {
                        context.cacheDir?.listFiles()?.forEach(File::deleteRecursively)
                        PageHelper.getCacheSize(context)
                    }
                    root.findViewById<TextView>(com.brinobex.voice.R.id.tv_cache_size)?.text = PageHelper.formatFileSize(size)
                    PageHelper.showToast("缓存已清除")
                }
            }
            23 -> pickEvidence(first as ArrayList<String>, second as Fragment, third as View?)
            25 -> {
                val adapter = first as SeatInvitationAdapter
                val holder = second as SeatInviteViewHolder
                val user = third as LiveUserInfo
                val done = object : CompletionHandler {
                    override fun onSuccess() {}

                    override fun onFailure(code: Int, desc: String) {
                        PageHelper.showToast(desc.ifBlank { "操作失败" })
                    }
                }
                // The button is selected while the user is among the pending invitees.
                if (holder.inviteButton.isSelected) {
                    adapter.coGuestStore.cancelInvitation(user.userID, done)
                } else {
                    adapter.coGuestStore.inviteToSeat(user.userID, adapter.seatIndex, 60, null, done)
                }
            }
            26 -> {
                val adapter = first as CommentListAdapter
                val holder = second as CommentViewHolder
                (adapter.commentClickHandler as (Any?, Any?) -> Any?).invoke(holder.itemView, third as CommentDto)
            }
            27 -> {
                val adapter = first as MomentAdapter
                val moment = second as MomentDto
                // The adapter's like callback takes the moment and its row's position; it flips the row (through the
                // list) and sends the like.
                val holder = third as MomentViewHolder
                adapter.onLikeClick.invoke(moment, holder.bindingAdapterPosition)
            }
        }
    }

    /** Kind 20: asks for a new remark and saves it as the IM friend's remark. */
    private fun editRemark(fragment: Fragment, userId: String, remarkView: TextView?) {
        if (userId.isBlank()) return
        val context = fragment.requireContext()
        val current = remarkView?.text?.toString().orEmpty()
        DialogHelper.showInputDialog(context, "修改备注", "请输入备注", current, null, { remark: String ->
            val info = V2TIMFriendInfo()
            info.userID = userId
            info.friendRemark = remark
            V2TIMManager.getFriendshipManager().setFriendInfo(info, object : V2TIMCallback {
                override fun onSuccess() {
                    remarkView?.text = remark
                    PageHelper.showToast("备注已修改")
                }

                override fun onError(code: Int, desc: String?) {
                    PageHelper.showToast(desc?.ifBlank { null } ?: "备注修改失败")
                }
            })
        }, 0x10)
    }

    /** Kind 23: adds images from the system gallery to the report's evidence list. */
    private fun pickEvidence(evidence: ArrayList<String>, fragment: Fragment, button: View?) {
        PictureSelector.create(fragment)
            .openSystemGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    for (media in result) {
                        val path = media.availablePath ?: continue
                        if (!evidence.contains(path)) evidence.add(path)
                    }
                    (button as? TextView)?.text = "已选择${evidence.size}张"
                }

                override fun onCancel() {}
            })
    }
}

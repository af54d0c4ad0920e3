package app.profile

import android.widget.TextView
import app.inbox.ChatMessageRenderer
import com.brinobex.voice.R
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * IM user profiles asked for by a page, by kind. 17: the chat page takes the peer's nickname and
 * avatar where it has none yet, and shows the nickname as its title.
 */
class UserInfoCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any? = null,
) : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    override fun onSuccess(infos: List<V2TIMUserFullInfo>?) {
        when (kind) {
            17 -> {
                val chat = target as ChatMessageRenderer
                val info = infos?.firstOrNull() ?: return
                chat.mainHandler.post {
                    val nickname = info.nickName
                    if (chat.peerName.isBlank() && !nickname.isNullOrBlank()) {
                        chat.peerName = nickname
                        chat.rootView.findViewById<TextView>(R.id.tv_chat_name)?.text = nickname
                    }
                    val face = info.faceUrl
                    if (chat.peerAvatar.isBlank() && !face.isNullOrBlank()) chat.peerAvatar = face
                }
            }
        }
    }

    override fun onError(code: Int, desc: String?) {}
}

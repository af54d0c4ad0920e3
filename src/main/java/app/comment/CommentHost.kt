package app.comment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.moment.CommentListAdapter
import com.brinobex.voice.R
import android.app.Application
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.VideoApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope

/**
 * The state of one short video's comment sheet: the video and its author, the api, the list
 * adapter, the input and the reply target. showCommentDialog fills it; the sheet's load, send,
 * reply, delete and long-press actions read it.
 */
class CommentHost(val kind: Int) {
    lateinit var context: Context
    lateinit var application: Application
    lateinit var videoApi: VideoApi
    var videoId: String = ""
    var authorId: String = ""
    var onCommentCountChanged: (Int) -> Unit = {}
    lateinit var scope: CoroutineScope
    lateinit var adapter: CommentListAdapter
    var dialog: BottomSheetDialog? = null
    var emptyView: View? = null
    var commentInput: EditText? = null

    /** The comment a send answers; null sends a top-level comment. */
    var replyParentId: String? = null

    val api: VideoApi get() = videoApi
    val bearer: String get() = videoId
    val momentId: String get() = videoId

    /** The video's author, who may delete any comment under it. */
    val userId: String get() = authorId
    val hintView: EditText? get() = commentInput

    /** Tells the video's owner of [delta] more (or, negative, fewer) comments. */
    fun countChanged(delta: Int) = onCommentCountChanged(delta)

    fun showMessage(resId: Int) = AppToast.show(context, resId)

    fun showError(resId: Int) = showMessage(resId)

    fun showToast(resId: Int) = showMessage(resId)

    fun onCommentClick(comment: CommentDto) = replyTo(comment)

    /** The next send answers [comment]; the input names its author and takes the focus. */
    fun replyTo(comment: CommentDto) {
        replyParentId = comment.commentId
        val nickname = comment.author?.nickname ?: ""
        val input = commentInput ?: return
        input.hint = context.getString(R.string.ui_reply_hint, if (nickname.isBlank()) "用户" else nickname)
        input.requestFocus()
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        /** Hides the keyboard and leaves the input. */
        @JvmStatic
        fun closeInput(host: CommentHost, input: EditText) {
            val manager = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(input.windowToken, 0)
            input.clearFocus()
        }
    }
}

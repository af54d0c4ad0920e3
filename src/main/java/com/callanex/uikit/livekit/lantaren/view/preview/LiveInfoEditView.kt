/*
 * Inflates the live-info editor (cover image, privacy status, stream name) and ties it to a
 * RoomSession's chatStore. The init block runs during construction and wires the click and
 * text-change listeners. The later init(liveID, session) call fills the stream name from the
 * engine's self info, writes that name into chatStore and shows the current cover. addObserver
 * starts a main-thread coroutine that reloads the cover on each liveInfo emission, and
 * removeObserver cancels the job held in subscribeStateJob, so the two are meant to be called as a
 * pair.
 */
package com.callanex.uikit.livekit.lantaren.view.preview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import base.LiveRoomModel
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.callanex.uikit.livekit.R
import focus.FocusListener
import app.ui.TextChangeListener
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.overlay.BannerModel
import overlay.LiveInfoClickListener
import room.session.RoomSession

class LiveInfoEditView : LiveRoomModel {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    val coverView: ImageView
    val privacyStatusView: TextView
    val streamNameEdit: EditText
    var lantaRenListener: BannerModel? = null

    override fun removeObserver() {
        subscribeStateJob?.cancel()
    }

    override fun addObserver() {
        // Each call creates a new scope and overwrites subscribeStateJob, so removeObserver
        // cancels only the job from the latest call.
        subscribeStateJob = CoroutineScope(Dispatchers.Main).launch {
            // If the session, chatStore or liveInfo is null, the coroutine ends at once. Otherwise
            // it keeps collecting until cancelled, and each emission reloads the cover with the
            // default cover resource.
            lantaRenManager?.chatStore?.liveInfo?.collect { liveInfo ->
                ImageLoader.load(
                    context,
                    coverView,
                    liveInfo?.coverURL,
                    R.drawable.anchor_prepare_live_stream_default_cover
                )
            }
        }
    }

    override fun initStore() {
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.livekit_layout_anchor_preview_live_info_edit, this, true)
        val privacyStatusListener = LiveInfoClickListener(this, 1)
        findViewById<View>(R.id.ll_stream_privacy_status).setOnClickListener(privacyStatusListener)
        coverView = findViewById(R.id.iv_cover)
        privacyStatusView = findViewById(R.id.tv_stream_privacy_status)
        streamNameEdit = findViewById(R.id.et_stream_name)
        streamNameEdit.addTextChangedListener(TextChangeListener(this, 2))
    }

    override fun init(liveID: String, lantaRenManager: RoomSession) {
        super.init(liveID, lantaRenManager)
        // The name is the user name if it is non-empty, and the user ID otherwise. For example,
        // userName "" and userId "u1" give "u1". When userName is empty the userId must be
        // non-null, or the !! throws.
        var nickname: String? = if (this.lantaRenManager?.chatStore != null) {
            val selfInfo = TUIRoomEngine.getSelfInfo()
            if (TextUtils.isEmpty(selfInfo.userName)) selfInfo.userId!! else selfInfo.userName!!
        } else {
            null
        }
        streamNameEdit.setText(nickname)
        // Keeps the store's live name equal to the text just placed in the field.
        this.lantaRenManager?.chatStore?.setLiveName(nickname ?: "")
        val streamNameKeyListener = streamNameEdit.keyListener
        streamNameEdit.setKeyListener(streamNameKeyListener)
        streamNameEdit.ellipsize = TextUtils.TruncateAt.END
        streamNameEdit.onFocusChangeListener = FocusListener(3, this)
        val coverEditView = findViewById<View>(R.id.fl_cover_edit)
        // Reads the current value synchronously, so the cover appears before the observer's first
        // emission arrives.
        val coverUrl = this.lantaRenManager?.chatStore?.liveInfo?.value?.coverURL
        val defaultCoverRes = R.drawable.anchor_prepare_live_stream_default_cover
        ImageLoader.load(context, coverView, coverUrl, defaultCoverRes)
        coverEditView.setOnClickListener(LiveInfoClickListener(this, 0))
    }
}

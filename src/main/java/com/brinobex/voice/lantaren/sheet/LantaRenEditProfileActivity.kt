/*
 * Edits a room's name, notice, keep-open switch, cover and background. onCreate scales the sheet
 * and finishes when there is no room ID. Otherwise it fills the fields from RoomManager, gives
 * each tappable view an EditProfileClickListener built with a distinct integer from 0 to 6, and
 * then starts loadRoomCover. showImage is the one writer of coverUrl and bgUrl in this class. It
 * stores the normalized URL and loads it into the matching ImageView.
 */
package com.brinobex.voice.lantaren.sheet

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import image.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import kotlinx.coroutines.launch
import app.media.OssUrlUtils
import app.lantaren.ui2.EditProfileClickListener
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.lantaren.ui2.loadRoomCover
import app.moment.comment.MomentUtils

/**
 * 编辑房间名称、公告、封面与背景。
 */
class LantaRenEditProfileActivity : BaseFullscreenActivity() {

    /**
     * Holds the last normalized URL that showImage was given with isCover set to true. It is null
     * or blank when no cover is shown; bgUrl works the same way for the background.
     */
    var coverUrl: String? = null
    var bgUrl: String? = null

    var draftName: String? = null
    @JvmField var draftNotice: String? = null


    /**
     * The intent extra wins over the current room, and the result can still be null or blank.
     */
    fun getRoomId(): String? =
        intent.getStringExtra("roomId") ?: RoomManager.currentRoomId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_room_edit_profile)
        // Example of the scale factor: a screen 1080 px wide at density 3.0 gives 1080 / (3.0 ×
        // 440) ≈ 0.82, so the whole sheet shrinks to about 82%.
        val sheet = findViewById<android.view.View>(R.id.room_settings_sheet)
        // 以 440dp 设计宽度按屏宽等比缩放
        MomentUtils.scaleViewTree(
            sheet,
            sheet.resources.displayMetrics.widthPixels / (sheet.resources.displayMetrics.density * 440.0f),
        )
        val roomId = getRoomId()
        // The layout is already inflated here, but no listener has been attached yet when the
        // activity finishes.
        if (roomId.isNullOrBlank()) {
            finish()
            return
        }
        findViewById<android.view.View>(R.id.overlay_root).setOnClickListener(
            EditProfileClickListener(this, 0),
        )

        val keepRow = findViewById<android.view.View>(R.id.row_keep_open)
        // The row is hidden without a room role, but the switch inside it is still initialised
        // below.
        keepRow.isVisible = RoomManager.hasRoomRole()

        // A null room name shows as an empty field rather than failing.
        findViewById<EditText>(R.id.et_room_name).setText(RoomManager.roomName ?: "")
        findViewById<android.view.View>(R.id.room_setting_name_row).setOnClickListener(
            EditProfileClickListener(this, 1),
        )
        findViewById<EditText>(R.id.et_room_notice).setText(RoomManager.getNoticeText())
        val sw = findViewById<SwitchCompat>(R.id.sw_keep_open)
        sw.isChecked = RoomManager.keepOpenOnOwnerLeave
        findViewById<android.view.View>(R.id.btn_pick_cover).setOnClickListener(
            EditProfileClickListener(this, 2),
        )
        findViewById<android.view.View>(R.id.btn_pick_bg).setOnClickListener(
            EditProfileClickListener(this, 3),
        )
        findViewById<android.view.View>(R.id.iv_cover).setOnClickListener(
            EditProfileClickListener(this, 4),
        )
        findViewById<android.view.View>(R.id.iv_bg).setOnClickListener(
            EditProfileClickListener(this, 5),
        )
        findViewById<android.view.View>(R.id.btn_save_profile).setOnClickListener(
            EditProfileClickListener(this, 6),
        )

        // 按房间 ID 异步加载现有资料
        getRoomId()?.let { rid ->
            val app = application as VoiceApplication
            // Because this runs on lifecycleScope, the load is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {
                loadRoomCover(app, rid)
            }
        }
    }

    /** 记录封面/背景 URL 并加载到 [viewId] 对应的 ImageView；URL 为空时显示 [fallback]。 */
    fun showImage(viewId: Int, url: String?, fallback: Int, isCover: Boolean) {
        // The URL is normalized before it is stored, so the saved field and the loaded image use
        // the same form.
        val u = OssUrlUtils.normalizeUrl(url)
        if (isCover) coverUrl = u else bgUrl = u
        val view = findViewById<ImageView>(viewId)
        // When the URL is null or blank, the fallback is set directly and no request is made, and
        // the field above still records that empty value.
        if (u.isNullOrBlank()) {
            view.setImageResource(fallback)
            return
        }
        val loader = ImageLoaderProvider.get(view.context)
        // The fallback serves as both placeholder and error image, so a failed load looks the same
        // as having no URL.
        val req = ImageRequestBuilder(view.context).apply {
            data(u)
            target(view)
            placeholder(fallback)
            error(fallback)
        }.build()
        // The load is asynchronous, so showImage returns before the image appears.
        loader.enqueue(req)
    }

    companion object {
        const val initialValue = 0
    }
}

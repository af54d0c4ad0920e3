package com.brinobex.voice.lantaren.gift

import android.os.Bundle
import androidx.fragment.app.commit
import app.room.BaseFullscreenActivity
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPages
import ui.home.GiftCoverUtils

/**
 * The gift panel of a room (design page 41) over the room screen. extra_room_id names the room;
 * extra_target_id, when set, is the user the gift goes to.
 */
class LantaRenGiftActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomId = intent.getStringExtra("extra_room_id")
        if (roomId.isNullOrBlank()) {
            AppToast.show(R.string.ui_gift_no_room)
            finish()
            return
        }
        // On recreation the fragment manager restores the panel, so it is added only once.
        if (savedInstanceState != null) return
        val page = DesignPages.bySerial(41)
        val targetId = intent.getStringExtra("extra_target_id")
        supportFragmentManager.commit {
            val sheet = GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, targetId, null, null, 0)
            sheet.requireArguments().putString("room_id", roomId)
            add(android.R.id.content, sheet, page.layoutName)
        }
    }
}

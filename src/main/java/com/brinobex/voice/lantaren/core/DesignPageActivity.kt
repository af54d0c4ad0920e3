package com.brinobex.voice.lantaren.core

import android.os.Bundle
import androidx.fragment.app.commit
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.core.common.DesignPages
import ui.home.GiftCoverUtils

/**
 * Shows one design page on its own screen, over whatever started it (the room, a web page...).
 * The page comes from extra_serial; extra_target_id and extra_guild_id are handed to it.
 */
class DesignPageActivity : ViewportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the page, so it is added only once.
        if (savedInstanceState != null) return
        val serial = intent.getIntExtra("extra_serial", -1)
        if (serial <= 0) {
            finish()
            return
        }
        val page = DesignPages.bySerial(serial)
        val targetId = intent.getStringExtra("extra_target_id")
        val guildId = intent.getStringExtra("extra_guild_id")
        supportFragmentManager.commit {
            add(android.R.id.content, GiftCoverUtils.newGiftDetailFragment(page.imageId, false, guildId, targetId, null, null, 0), page.layoutName)
        }
    }

    companion object {
        const val noAnim = 0
        const val initMarker = 0
    }
}

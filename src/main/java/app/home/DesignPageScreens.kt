package app.home

import android.os.Bundle
import androidx.fragment.app.commit
import com.brinobex.voice.core.common.DesignPages
import com.tencent.qcloud.tuicore.util.ViewportActivity
import ui.home.GiftCoverUtils

/**
 * The landing page's screens (in the manifest): each shows one design page on its own screen,
 * picked by [serial]; a "userId" extra, if any, is handed to the page as its target.
 */
abstract class DesignPageScreen(private val serial: Int) : ViewportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the page, so it is added only once.
        if (savedInstanceState != null) return
        val page = DesignPages.bySerial(serial)
        val targetId = intent.getStringExtra("userId")
        supportFragmentManager.commit {
            add(android.R.id.content, GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, targetId, null, null, 0), page.layoutName)
        }
    }
}

/** "组玩CP": the heartbeat match page (76). */
class VCActivity : DesignPageScreen(76)

/** Room search (163). */
class SearchActivity : DesignPageScreen(163)

/** The wealth ranking (13). */
class RankingActivity : DesignPageScreen(13)

/** Room creation (7). */
class RoomSetRoomActivity : DesignPageScreen(7)

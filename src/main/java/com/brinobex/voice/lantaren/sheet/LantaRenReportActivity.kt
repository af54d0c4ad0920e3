/*
 * Hosts a report page as a fragment chosen by a design serial and passes the report target id
 * through to it. The serial defaults to 141 when the extra is missing.
 */
package com.brinobex.voice.lantaren.sheet

import android.os.Bundle
import androidx.fragment.app.commit
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.core.common.DesignPages
import ui.home.GiftCoverUtils

class LantaRenReportActivity : ViewportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the added fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) return
        showReportFragment(
            intent.getIntExtra("design_serial", 141),
            intent.getStringExtra("target_id"),
            addToBackStack = false
        )
    }

    /**
     * Looks up the page for the serial and adds the fragment over android.R.id.content with the
     * page's image id and the target id. The back-stack entry is named by the page's layout name,
     * and only when addToBackStack is true.
     */
    fun showReportFragment(serial: Int, targetId: String?, addToBackStack: Boolean) {
        val page = DesignPages.bySerial(serial)
        supportFragmentManager.commit {
            add(android.R.id.content, GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, targetId, null, null, 0), null)
            if (addToBackStack) addToBackStack(page.layoutName)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}

/*
 * Hosts one full-screen fragment, built from a design page entry, that is drawn edge to edge under
 * a transparent status bar. When the screen is destroyed it asks RoomManager to resume.
 */
package com.brinobex.voice.lantaren.sheet

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.core.common.DesignPages
import ui.home.GiftCoverUtils
import kotlinx.coroutines.launch
import app.room.RoomManager

class LantaRenDressActivity : ViewportActivity() {

    companion object {
        const val defaultCode: Int = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars, so the fragment added below must handle the
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setStatusBarColor(Color.TRANSPARENT)
        // 亮色状态栏
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a duplicate.
        if (savedInstanceState != null) return
        val d = DesignPages.bySerial(54)
        supportFragmentManager.commit {
            add(
                android.R.id.content,
                GiftCoverUtils.newGiftDetailFragment(d.imageId, false, null, null, null, null, 0),
                null,
            )
        }
    }

    override fun onDestroy() {
        // Launched on RoomManager.scope because the activity's own lifecycleScope is cancelled
        // during destroy.
        RoomManager.scope.launch {
            RoomManager.resume()
        }
        super.onDestroy()
    }
}

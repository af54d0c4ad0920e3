package com.brinobex.voice.lantaren.sheet

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.commit
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.core.common.DesignPages
import decorview.DecorViewController
import ui.home.GiftCoverUtils
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerBase
import insetscontroller.InsetsController
import kotlinx.coroutines.launch
import app.room.RoomManager
import systembars.SystemBarLayout

class LantaRenDressActivity : ViewportActivity() {

    companion object {
        const val defaultCode: Int = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars, and the status bar is made transparent over it.
        SystemBarLayout.setFitsSystemWindows(window, false)
        window.setStatusBarColor(Color.TRANSPARENT)
        // 亮色状态栏：按系统版本选择对应的 insets 控制器
        val insetsWindow = window
        val decorController = DecorViewController(window.decorView)
        val sdk = Build.VERSION.SDK_INT
        val insetsController: InsetsController
        // API 30+ drives the window's own insets controller; older levels go through the API 26 or
        // base implementation.
        if (sdk >= 30) {
            val api30 = InsetsControllerApi30(insetsWindow.insetsController, decorController)
            insetsController = api30
            api30.window = insetsWindow
        } else {
            insetsController = if (sdk >= 26) {
                InsetsControllerApi26(insetsWindow, decorController)
            } else {
                InsetsControllerBase(insetsWindow, decorController)
            }
        }
        insetsController.setLightStatusBars(true)

        // On restore the fragment manager re-adds the saved fragment, so adding here again would
        // stack a duplicate.
        if (savedInstanceState != null) return
        val d = DesignPages.bySerial(54)
        supportFragmentManager.commit {
            add(
                android.R.id.content,
                GiftCoverUtils.newGiftDetailFragment(
                    imageId = d.imageId,
                ),
                null,
            )
        }
    }

    override fun onDestroy() {
        // This is launched on RoomManager's scope, not the activity's, so resuming the room still
        // runs after this activity is gone.
        RoomManager.scope.launch {
            RoomManager.resume()
        }
        super.onDestroy()
    }
}

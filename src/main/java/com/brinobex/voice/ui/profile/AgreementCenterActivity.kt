/*
 * Builds the agreement-centre screen. The window is drawn edge to edge under a transparent status
 * bar with dark icons. The page title and back button are set up, and a LinearLayout gets one row
 * per agreement. Each row reuses the drawer row layout with its icon hidden and passes its slug
 * and label to a MultiActionClickListener.
 */
package com.brinobex.voice.ui.profile

import app.music.MultiActionClickListener
import app.gift.video.InsetsListener
import app.inbox.RoutedClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.R

/** 协议中心。顶部返回 + 卡片列表：隐私政策/用户协议。 */
class AgreementCenterActivity : ViewportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement_center)
        // 沉浸式透明状态栏，状态栏图标使用深色。
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = 0
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // The first child of android.R.id.content is the root inflated from
        // activity_agreement_center. Turning off fitsSystemWindows leaves the insets listener as
        // the only thing that pads it. requestApplyInsets runs that listener now rather than
        // waiting for the next inset change.
        val content = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        content.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(content, InsetsListener(8))
        ViewCompat.requestApplyInsets(content)
        findViewById<TextView>(R.id.tv_page_title).text = "协议中心"
        findViewById<View>(R.id.btn_back).setOnClickListener(RoutedClickListener(10, this))
        val list = findViewById<LinearLayout>(R.id.agreement_list)
        val items = listOf(
            Pair("隐私政策", "privacy-policy"),
            Pair("用户协议", "user-agreement"),
        )
        items.forEach { item ->
            val row = layoutInflater.inflate(R.layout.item_mine_drawer_row, list, false)
            row.findViewById<View>(R.id.iv_icon).visibility = View.GONE
            row.findViewById<TextView>(R.id.tv_label).text = item.first
            row.isFocusable = true
            row.setOnClickListener(MultiActionClickListener(this, item.second, item.first, 11))
            list.addView(row)
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}

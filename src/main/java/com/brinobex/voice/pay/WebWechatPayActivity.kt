/*
 * Opens a web payment link (an ACTION_VIEW intent) and checks it in order: the URI shape, then the
 * token format, then the stored privacy consent version. Only when every check passes does it
 * start WechatPayLauncher inside the lifecycle scope. Every other path shows at most a toast and
 * then finishes the activity, so nothing stays on screen.
 */
package com.brinobex.voice.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.launch
import app.recharge.WechatPayLauncher

// 网页支付入口：仅接受 brinobex://pay/<token>，token 须符合 tokenPattern，且用户须已同意隐私政策。
class WebWechatPayActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        // 只在首次创建时发起支付，重建时不再重复处理。
        if (savedInstanceState == null &&
            intent.action == Intent.ACTION_VIEW &&
            data != null &&
            data.scheme == "brinobex" &&
            data.authority == "pay" &&
            data.pathSegments.size == 1
        ) {
            // The single-segment check above makes this the whole path, but lastPathSegment is
            // still nullable and is tested before use.
            val token = data.lastPathSegment
            if (token != null && tokenPattern.matches(token)) {
                // Consent counts only when accepted_version is exactly 1; a missing preference
                // reads as the default 0 and is treated as not accepted.
                if (getSharedPreferences("privacy_consent", Context.MODE_PRIVATE)
                        .getInt("accepted_version", 0) == 1
                ) {
                    lifecycleScope.launch { WechatPayLauncher(this@WebWechatPayActivity, token).launch() }
                    // Returning here skips the final finish(), so the activity stays alive while
                    // the coroutine runs; lifecycleScope cancels the coroutine if the activity is
                    // destroyed.
                    return
                } else {
                    // 尚未同意隐私政策：提示用户先在应用内完成同意。
                    AppToast.show("请先打开音动派对阅读隐私政策，再返回网页支付")
                    finish()
                    return
                }
            }
        }
        // Reached for a recreated instance, a wrong action, scheme, host or segment count, or a
        // token that fails tokenPattern.
        finish()
    }

    companion object {
        // 支付 token 的格式，先行过滤。
        val tokenPattern = Regex("YWA[0-9a-f]{29}\\.[0-9]{10}\\.[0-9a-f]{64}")
    }
}

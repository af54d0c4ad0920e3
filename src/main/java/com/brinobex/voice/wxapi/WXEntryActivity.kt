/*
 * Receives WeChat SDK share callbacks and shows no UI of its own. handle passes the intent to the
 * SDK only when the stored privacy consent version equals 1. The SDK then calls onReq or onResp.
 * onResp shows a toast that depends on the result code and closes the activity.
 */
package com.brinobex.voice.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.norrelor.WeChatShare
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast

/**
 * 微信分享回调入口。
 * 处理完回调后直接 finish，不展示任何 UI。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private fun handle(intent: Intent?) {
        val privacyPrefs = getSharedPreferences("privacy_consent", 0)
        // Only the exact value 1 counts as consent. A missing key reads as 0 and closes the
        // activity.
        val accepted = privacyPrefs.getInt("accepted_version", 0)
        if (accepted == 1) {
            // 仅在已接受隐私政策后继续SDK操作
            if (!WeChatShare.getWeChatApi(this).handleIntent(intent, this)) {
                // SDK 不识别这个 intent，直接 finish
                finish()
            }
            // When the SDK accepts the intent, the activity stays open until onResp closes it.
            return
        }
        // 未同意隐私则绝不handleIntent，直接finish
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent() calls return the newest callback intent, not the one
        // from launch.
        setIntent(intent)
        handle(intent)
    }

    override fun onReq(req: BaseReq?) {
        // 忽略微信主动请求
    }

    override fun onResp(resp: BaseResp?) {
        // A null resp falls to the else branch and shows the failure toast.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> Unit
            BaseResp.ErrCode.ERR_USER_CANCEL -> AppToast.show(R.string.ui_room_share_cancel)
            else -> AppToast.show(R.string.ui_room_share_failed)
        }
        finish()
    }
}

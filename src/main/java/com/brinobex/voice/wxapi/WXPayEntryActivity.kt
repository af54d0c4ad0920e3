/*
 * Receives WeChat Pay callbacks from the SDK, using the same privacy-consent check as the share
 * entry. handle passes the intent to the SDK's handleIntent and closes the activity if the SDK
 * rejects it or throws. onResp shows a toast only for PayResp results and always closes the
 * activity.
 */
package com.brinobex.voice.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.norrelor.WeChatShare
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.brinobex.voice.core.common.AppToast

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private fun handle(intent: Intent?) {
        // 隐私未同意保护
        val privacyPrefs = getSharedPreferences("privacy_consent", 0)
        val accepted = privacyPrefs.getInt("accepted_version", 0) == 1
        if (!accepted) {
            finish()
            return
        }
        // Any exception from the SDK call closes the activity and is otherwise dropped.
        try {
            if (!WeChatShare.getWeChatApi(this).handleIntent(intent, this)) {
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    override fun onReq(req: BaseReq?) = Unit

    override fun onResp(resp: BaseResp?) {
        // Responses that are not PayResp show no toast but still close the activity.
        if (resp is PayResp) {
            when (resp.errCode) {
                // 0 is the SDK's success code. This toast says only that the result is being
                // confirmed; this activity does not check the order itself.
                0 -> AppToast.show("正在确认支付结果")
                BaseResp.ErrCode.ERR_USER_CANCEL -> AppToast.show("已取消微信支付")
                else -> AppToast.show("微信支付未完成，请稍后重试")
            }
        }
        finish()
    }
}

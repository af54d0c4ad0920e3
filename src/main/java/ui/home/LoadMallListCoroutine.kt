/*
 * Loads either the gift shop or the backpack list from the finance API and passes the items to the
 * fragment; any other failure is logged, shown as a toast and replaced by an empty list.
 */
package ui.home

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import java.util.concurrent.CancellationException

suspend fun DressMallFragment.loadMallList(giftShop: Boolean, application: VoiceApplication, userId: String) {
        try {
            val api = application.container.financeApi
            val items =
                if (giftShop) loadGiftShop(api, userId)
                else loadBackpack(api, userId)
            // The fragment can be detached while the request is suspended, so results are dropped
            // once it is no longer added.
            if (!isAdded) return
            applyItems(items)
        } catch (e: CancellationException) {
            throw e // 不吞协程取消
        } catch (e: Exception) {
            VoiceLog.e("装扮列表加载失败", "VoiceMall", e)
            if (!isAdded) return
            AppToast.show("连不上服务器，请稍后重试")
            applyItems(emptyList())
        }
    }

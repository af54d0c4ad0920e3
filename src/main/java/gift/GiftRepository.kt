package gift

import android.widget.TextView
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.FinanceApi
import kotlin.jvm.internal.Ref

/**
 * The gift sheet's account status: the coin balance the send checks read, shown in the
 * balance label. A failed load keeps the last balance.
 */
class GiftRepository {
    suspend fun loadStatus(
        api: FinanceApi,
        accountId: String?,
        balance: Ref.LongRef,
        balanceView: TextView?,
        withUnit: Boolean,
    ) {
        runCatching { GiftPanel.loadWalletBalance(api, accountId) }
            .onSuccess {
                balance.element = it
                balanceView?.text = GiftPanel.formatPrice(it, withUnit)
            }
            .onFailure { VoiceLog.e("钱包余额加载失败", "VoiceGift", it) }
    }
}

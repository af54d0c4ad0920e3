/*
 * Loads the wallet balance through the finance API and passes the returned data to
 * balanceCallback; errors surface as toasts while cancellation is rethrown.
 */
package app.wallet.withdraw

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

class WalletBalanceLoader(
    private val fragment: DesignPageFragment,
    private val balanceCallback: (Any?) -> Unit,
) {
    /** 加载钱包余额并回调给 balanceCallback */
    suspend fun load() {
        try {
            val financeApi = WalletPageBinder.getFinanceApi(fragment)
            val envelope = financeApi.wallet()
            // Success with null data neither calls back nor shows a toast; only a non-zero code
            // shows the server message.
            if (envelope.code == 0 && envelope.data != null) {
                balanceCallback(envelope.data)
            } else if (envelope.code != 0) {
                AppToast.show(envelope.msg)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            VoiceLog.e("钱包余额加载失败", "VoiceWallet", e)
            AppToast.show("余额加载失败，请稍后重试")
        }
    }

}

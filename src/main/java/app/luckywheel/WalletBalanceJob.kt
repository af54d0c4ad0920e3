/*
 * Fetches the wallet and writes its coin balance into the wheel's balance text, unless a newer
 * request has started meanwhile.
 */
package app.luckywheel

import java.util.concurrent.CancellationException

internal class WalletBalanceJob(
    private val owner: LuckyWheelDialog,
    private val generation: Int,
) {

    suspend fun run() {
        val wallet = try {
            owner.financeApi.wallet()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (owner.isActive() && generation == owner.requestSeq && wallet?.code == 0) {
            // A successful response with no balance shows a dash.
            owner.wheelView.balanceText.text = wallet.data?.coinMinor?.toString() ?: "—"
        }
    }
}

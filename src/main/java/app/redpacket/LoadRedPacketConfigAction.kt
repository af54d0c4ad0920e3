/*
 * Loads the red packet configuration for the send dialog and keeps only tiers with a non-blank id
 * whose amount lies within the allowed range. It stores the filtered config on the dialog, then
 * restores or picks an amount selection and refreshes the label. Results and errors are dropped
 * once the dialog is no longer pending for its room. The loading flag is cleared on every exit.
 */
package app.redpacket

import kotlinx.coroutines.CancellationException

internal class LoadRedPacketConfigAction(
    private val host: RedPacketSendDialog,
) {
    suspend operator fun invoke() {
        try {
            val envelope = host.app().container.redPacketApi.config()
            if (!host.isPendingForRoom()) {
                return
            }
            if (envelope.code != 0 || envelope.data == null) {
                val msg = envelope.msg
                error(if (msg.isBlank()) "配置加载失败，点击重试" else msg)
            }
            val result = requireNotNull(envelope.data)
            check(result.enabled) { "红包功能暂未开放" }
            // The floor is at least 1, so a configured minimum of 0 becomes 1; with max 500 this
            // keeps tiers from 1 to 500.
            val min = maxOf(1L, result.minCoinMinor)
            val tiers = result.tiers.filter { tier ->
                tier.id.isNotBlank() && tier.coinMinor >= min && tier.coinMinor <= result.maxCoinMinor
            }
            check(result.maxCount > 0 && result.maxCoinMinor >= min) { "红包金额配置暂不可用" }
            host.config = result.copy(tiers = tiers)
            val current = host.selection
            // Keep a custom amount that is still in range; otherwise pick the matching or first tier
            val retained = current?.takeIf {
                it.tierId == null && min <= it.coins && it.coins <= result.maxCoinMinor
            }
            host.selection = retained
                ?: (tiers.firstOrNull { it.id == current?.tierId } ?: tiers.firstOrNull())
                    ?.let { RedPacketAmount(it.coinMinor, it.id) }
            host.refreshAmountLabel()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (host.isPendingForRoom()) {
                host.config = null
                host.hintView.text = error.message ?: "配置加载失败，点击重试"
            }
        } finally {
            host.loading = false
            if (host.isPendingForRoom()) {
                host.updateState()
            }
        }
    }
}

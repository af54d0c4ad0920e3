/*
 * Fetches a user's wallet envelope from the container's finance API without unwrapping it.
 */
package app.profile

import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.WalletDto

suspend fun AppSession.fetchWallet(userId: String): Envelope<WalletDto> {
    val container = getAppContainer()
    return container.financeApi.wallet(userId)
}

/*
 * Fetches a user's wallet and writes coins and points into the profile views, with a dash for
 * missing data. Nothing is written if the coroutine was cancelled, the session owner changed, or
 * the signed-in account is not userId.
 */
package app.profile

import android.widget.TextView
import com.brinobex.voice.R
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import java.math.BigDecimal
import java.util.Locale

suspend fun AppSession.displayWallet(userId: String) {
    val wallet = fetchEnvelopeData { fetchWallet(userId) }
    if (!currentCoroutineContext().isActive || ownerId != userId) return
    val currentAccount = getAppContainer().sessionStore.session
    if (currentAccount?.userId != userId) return

    val sDash = "—"
    root.findViewById<TextView>(R.id.tv_mine_coin).text =
        wallet?.coinMinor?.let { String.format(Locale.US, "%,d", it) } ?: sDash
    // Points are stored in hundredths
    root.findViewById<TextView>(R.id.tv_mine_wallet).text =
        wallet?.let { BigDecimal.valueOf(it.points, 2).toPlainString() } ?: sDash
}

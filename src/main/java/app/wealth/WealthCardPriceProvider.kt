package app.wealth

import app.callbacks.ApplicationSupplier
import com.brinobex.voice.VoiceApplication

/**
 * The wealth-card checkout's account: the signed-in user's id, or null (ApplicationSupplier's
 * session lookup), which keys the checkout's pending orders.
 */
@Suppress("FunctionName")
fun WealthCardPriceProvider(app: VoiceApplication): () -> Any? = ApplicationSupplier(app, 0)

package app.checkout

import androidx.lifecycle.LifecycleOwner
import app.gift2.NobleTierPanel
import app.pages.NoblePage
import app.recharge.RechargeCheckout
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * The noble panel's retry: polls the user's noble orders still pending (one paid meanwhile
 * settles) and loads the catalog again.
 */
class NobleRetryAction(
    private val checkout: RechargeCheckout,
    private val loading: Ref.BooleanRef,
    private val purchasing: Ref.BooleanRef,
    private val again: Ref.BooleanRef,
    private val app: VoiceApplication,
    private val panel: NobleTierPanel,
    private val owner: LifecycleOwner,
    private val fragment: DesignPageFragment,
) : () -> Unit {
    override fun invoke() {
        checkout.startPolling()
        NoblePage.refresh(loading, purchasing, again, app, panel, owner, fragment)
    }
}

package app.pages

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.wealth.launchPurchase
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.WealthCardDto
import kotlin.jvm.internal.Ref

/** The wealth-card page (shop page 121). */
object WealthCardPage {
    /**
     * Loads the signed-in user's card into [card] and redraws [summary] and [buy]; see
     * launchPurchase for the guards ([loading] while it runs, [loaded] once a card is in).
     */
    @JvmStatic
    fun refresh(
        loading: Ref.BooleanRef,
        loaded: Ref.BooleanRef,
        owner: LifecycleOwner,
        fragment: Fragment,
        root: View?,
        app: VoiceApplication,
        card: Ref.ObjectRef<WealthCardDto?>,
        summary: TextView,
        buy: View,
    ) = launchPurchase(loading, loaded, owner, fragment, root, app, card, summary, buy)
}

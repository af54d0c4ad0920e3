package app.wealth

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.util.CommonUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.WealthCardDto
import kotlin.jvm.internal.Ref

/*
 * The wealth-card page's checks and button state in the forms its loaders call; the work is
 * CommonUtils'.
 */

/** True while [view] is still this fragment's view and its lifecycle is at least STARTED. */
fun Fragment.isViewActive(view: View?, owner: LifecycleOwner): Boolean = CommonUtils.isViewActive(this, view, owner)

/** The key of the signed-in user's current card, or null. */
fun VoiceApplication.getCurrentCardKey(): String? = CommonUtils.getCurrentCardKey(this)

fun updateBuyButton(
    card: Ref.ObjectRef<WealthCardDto?>,
    cardView: TextView,
    buyView: View,
    activated: Ref.BooleanRef,
    activating: Ref.BooleanRef,
) = CommonUtils.updateBuyButton(card, cardView, buyView, activated, activating)

fun launchPurchase(
    activating: Ref.BooleanRef,
    activated: Ref.BooleanRef,
    owner: LifecycleOwner,
    fragment: Fragment,
    view: View?,
    application: VoiceApplication,
    card: Ref.ObjectRef<WealthCardDto?>,
    cardView: TextView,
    buyView: View,
) = CommonUtils.launchPurchase(activating, activated, owner, fragment, view, application, card, cardView, buyView)

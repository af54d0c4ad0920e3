/*
 * Handles three kinds of callback through one invoke, chosen by branch, and each branch casts the
 * seven constructor values to different types. Branch 0 takes a first-charge offer and checks that
 * the two shared busy flags are clear and that the dialog still shows the same view for the same
 * user. It then asks for confirmation before handing the offer's config to the checkout. Branch 1
 * takes a local image path, previews it and uploads it while both radio buttons are locked. The
 * remaining branch stores a chosen amount and passes it to the wallet helpers for selection and
 * summary.
 */
package app.charge

import app.profile.uploadAvatarFile
import app.recharge.RechargeCheckout
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.DialogHelper
import app.ui.PopTip
import ui.home.DesignPageFragment
import app.wallet.withdraw.applyAmountSelection
import app.wallet.withdraw.refreshAmountSummary
import coil.Coil
import coil.request.ImageRequest
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.FirstChargeOffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import collections.HashUtil

// One callback type shared by the first-charge purchase (0), the avatar upload (1) and the amount selection (other).
class FirstChargeActionHandler(
    private val uploadBusy: Any?,
    private val purchaseBusy: Any?,
    private val avatarView: Any?,
    private val attemptCounter: Any?,
    private val firstButton: Any?,
    private val secondButton: Any?,
    private val fragment: Any?,
    private val branch: Int
) : (Any?) -> Unit {

    /**
     * Builds the branch-1 handler and passes values in the order branch 1 reads them back, so
     * uploading lands in uploadBusy, the image in avatarView and the page in fragment.
     */
    constructor(
        page: DesignPageFragment,
        uploading: Ref.BooleanRef,
        pending: Ref.BooleanRef,
        attempts: Ref.IntRef,
        view: ImageView,
        first: RadioButton?,
        second: RadioButton?
    ) : this(uploading, pending, view, attempts, first, second, page, 1)

    override fun invoke(message: Any?) {
        when (branch) {
            0 -> {
                val offer = message as FirstChargeOffer
                val requestBusy = uploadBusy as Ref.BooleanRef
                // If a catalog load is in flight or purchaseBusy is set, the tap does nothing; it
                // is not queued for later.
                if (!requestBusy.element) {
                    val pending = purchaseBusy as Ref.BooleanRef
                    if (!pending.element) {
                        val application = firstButton as VoiceApplication
                        val userId = secondButton as String
                        val dialog = avatarView as FirstChargeDialogFragment
                        // Requires that the dialog is still added, still shows this same view, and
                        // that the session user has not changed since the handler was built.
                        if (dialog.isViewCurrent(attemptCounter as FirstChargeView, application, userId)) {
                            if (YouthModeGate.enabled()) {
                                AppToast.show("青少年模式下暂不支持消费")
                            } else {
                                val config = offer.config
                                // Coin entries are dropped because the coin amount is shown from
                                // totalCoin on its own line; rewards of types COIN, X and Y named
                                // c, a and b yield the text a、b.
                                val rewards = config.rewards
                                    .filterNot { it.type == "COIN" }
                                    .joinToString("、") { it.name }
                                val text = buildString {
                                    append("${config.tier}元首充礼包，每档仅限一次\n")
                                    append("到账${config.totalCoin}金币\n")
                                    append(rewards)
                                    append("\n支付成功后自动到账，普通充值不触发礼包奖励。")
                                }
                                val checkout = fragment as RechargeCheckout
                                DialogHelper.showConfirmDialogWithDefaults(
                                    dialog.requireActivity(),
                                    text,
                                    "确认购买首充礼包",
                                    null, "微信支付 ¥${config.tier}", 0,
                                    {
                                        // Payment starts only from this confirm action.
                                        checkout.pay(config)
                                    },
                                    null, 0x128,
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                val localPath = message as String
                val view = avatarView as ImageView
                val imageLoader = Coil.imageLoader(view.context)
                val request = ImageRequest.Builder(view.context)
                    .data(localPath)
                request.transformations(HashUtil.viewTarget(request, view))
                imageLoader.enqueue(request.build())
                val uploading = uploadBusy as Ref.BooleanRef
                // The flags and counter are shared with whoever built this handler; they are set
                // before the coroutine starts, so the new state is visible at once, and a pending
                // purchase is cleared when an upload begins.
                uploading.element = true
                val attempts = attemptCounter as Ref.IntRef
                attempts.element++
                val pending = purchaseBusy as Ref.BooleanRef
                pending.element = false
                (firstButton as RadioButton?)?.isEnabled = false
                (secondButton as RadioButton?)?.isEnabled = false
                val page = fragment as DesignPageFragment
                // Restores the flag and both buttons; it is called from the finally block, so it
                // also runs when the upload throws or the page's view scope is cancelled.
                val onUploaded = {
                    uploading.element = false
                    (firstButton as RadioButton?)?.isEnabled = true
                    (secondButton as RadioButton?)?.isEnabled = true
                }
                val application = page.requireActivity().application as VoiceApplication
                val context = page.requireContext()
                PopTip.showStringRes(R.string.media_avatar_uploading, context)
                // Runs in the page's view lifecycle scope, so the upload is cancelled when that
                // view is destroyed.
                page.viewLifecycleOwner.lifecycleScope.launch {
                    try { uploadAvatarFile(context, application, localPath, view) } finally { onUploaded() }
                }
            }
            else -> {
                val amount = message as Int
                val selected = uploadBusy as Ref.IntRef
                // The amount is stored before the input is emptied and the helpers run, so both
                // helpers read the new value.
                selected.element = amount
                (purchaseBusy as EditText?)?.setText("")
                val input = purchaseBusy as EditText?
                val label = firstButton as TextView
                val container = avatarView as LinearLayout
                val state = attemptCounter as Ref.ObjectRef<*>
                // The selection is applied first and the summary is recomputed after it, both from
                // the same selected, long and state refs.
                applyAmountSelection(selected, secondButton as Ref.LongRef, state, fragment as View, input, container, label)
                refreshAmountSummary(firstButton as TextView, purchaseBusy as EditText?, secondButton as Ref.LongRef, attemptCounter as Ref.ObjectRef<*>, selected, fragment as View)
            }
        }
    }
}

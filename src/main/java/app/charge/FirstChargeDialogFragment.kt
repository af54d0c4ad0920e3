/*
 * Shows the first-charge view as a full-screen translucent dialog, loads its catalog and wires its
 * close, retry and purchase actions. Two flags made in onViewCreated are shared by every load and
 * by the purchase handler. requestBusy marks a catalog load in flight, purchaseBusy marks a
 * purchase, and either one stops a new load. A load is attempted when the view is created, on each
 * resume of the view lifecycle, and after a paid order.
 */
package app.charge

import app.recharge.RechargeCheckout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class FirstChargeDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FirstChargeView(requireContext())

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            ContentMotion.window(window)
            // Fills the screen with a transparent background and no dim, so only the view's own
            // drawing shows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chargeView = view as FirstChargeView
        val application = requireActivity().application as VoiceApplication
        // With no signed-in user the method returns before any listener, observer or load is set
        // up.
        val userId = application.container.sessionStore.session?.userId ?: return
        val requestBusy = Ref.BooleanRef()
        val purchaseBusy = Ref.BooleanRef()
        // Order creation waits for the recharge order result, and a confirmed payment reloads the
        // catalog through the same guarded loader.
        val checkout = RechargeCheckout(host = this, getApplication = { application }, createOrder = { orderNo, payChannel ->
            rechargeOrderCoroutine(application, orderNo, payChannel, "支付结果确认中")
        }, activityProvider = { requireActivity() }, onPaid = {
            loadFirstCharge(busyFlag = requestBusy, loadingFlag = purchaseBusy, view = chargeView, dialog = this, application = application, userId = userId)
        }, tag = "FIRST_CHARGE")
        chargeView.setOnClose { dismiss() }
        chargeView.setOnRetry {
            loadFirstCharge(busyFlag = requestBusy, loadingFlag = purchaseBusy, view = chargeView, dialog = this, application = application, userId = userId)
        }
        chargeView.setOnPurchase(
            FirstChargeActionHandler(requestBusy, purchaseBusy, this, chargeView, application, userId, checkout, 0)
        )
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // If the load started at the end of onViewCreated is still running when the view
                // resumes, the busy guard in loadFirstCharge skips this call.
                override fun onResume(owner: LifecycleOwner) {
                    loadFirstCharge(busyFlag = requestBusy, loadingFlag = purchaseBusy, view = chargeView, dialog = this@FirstChargeDialogFragment, application = application, userId = userId)
                }
            }
        )
        loadFirstCharge(busyFlag = requestBusy, loadingFlag = purchaseBusy, view = chargeView, dialog = this, application = application, userId = userId)
    }

    fun loadFirstCharge(
        busyFlag: Ref.BooleanRef,
        loadingFlag: Ref.BooleanRef,
        view: FirstChargeView,
        dialog: FirstChargeDialogFragment,
        application: VoiceApplication,
        userId: String
    ) {
        // Allows at most one load at a time and none while a purchase is pending; requestBusy is
        // cleared again in the suspend loader's finally block.
        if (busyFlag.element || loadingFlag.element) return
        busyFlag.element = true
        view.loading = true
        view.loadFailed = false
        view.refresh(false)
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            // Resolves to the top-level suspend loadFirstCharge, because this argument list has no
            // loadingFlag.
            loadFirstCharge(
                application = application,
                userId = userId,
                view = view,
                busyFlag = busyFlag,
                dialog = dialog
            )
        }
    }

    /**
     * The identity check against this.view rejects a view from an earlier onCreateView, and the
     * user check rejects results that belong to a signed-out or switched account.
     */
    fun isViewCurrent(
        view: FirstChargeView,
        application: VoiceApplication,
        userId: String
    ): Boolean = isAdded && this.view === view &&
        userId == application.container.sessionStore.session?.userId
}

/*
 * Prepares and launches a payment. On a fresh start it parses the "payInfo" intent extra, stamps a
 * start time into it, and gives PayFlowController a pay context, weak-reference holders, a
 * heartbeat reporter and a guide overlay controller before choosing how to start paying. Results
 * from launched screens come back through onActivityResult. That method stops the heartbeat and
 * overlay, then retries, keeps the entrance open, or finishes with a result code. The other
 * lifecycle callbacks mostly report events, and onDestroy tears down the overlay, timers and
 * references and clears the presenter's holders.
 */
package com.ss.android.melrevan.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.callbacks.DynamicHolder
import app.melrevan.events.MelreVanEventReporter
import app.face.executor.AppHelper
import app.face.task.DispatchRunnable
import app.guide.CountdownTicker
import app.guide.DeserializationContext
import app.guide.GuideOverlay
import app.guide.GuideOverlayController
import app.guide.TopActivityWatcher
import app.heartbeat.HeartBeatReporter
import com.ss.android.melrevan.views.DialogHolder
import app.liveroom.actions.CallbackDispatcher
import pay.PayInfoBean
import app.shared.TaggedTask
import app.ui.common.PayAppSelector
import app.ui.common.PayFlowController
import app.ui.common.PayInfoData
import app.ui.common.PayView
import app.ui.common.PresenterConfigAction
import app.ui.common.PresenterInvokeAction
import app.enums.ArrayOf
import app.util5.NumericParser
import com.bumptech.glide.c_2
import com.bumptech.glide.sharedValue
import com.ss.android.melrevan.R
import com.ss.android.melrevan.views.MelreVanDialog
import org.json.JSONObject
import java.lang.ref.WeakReference

class MelreVanEntranceActivity : BaseMelreVanActivity(), PayView {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * lateinit, so it is assigned in onCreate, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PayFlowController

    @JvmField
    var dialogHolder: DialogHolder? = null

    /**
     * True only when a holder exists and its context, taken as a MelreVanDialog, is currently
     * showing; with no holder it is false.
     */
    val isDialogShowing: Boolean
        get() {
            val dialog = dialogHolder?.let { it.context as MelreVanDialog? }
            return dialog?.isShowing ?: false
        }

    /**
     * Dropping the holder after dismissing makes isDialogShowing read false afterwards.
     */
    fun dismissDialog() {
        dialogHolder?.dismissDialog()
        dialogHolder = null
    }

    override fun getLayoutId(): Int {
        return R.layout.melrevan_activity_entrance_layout
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.startTime = System.currentTimeMillis()
        val activity = presenter.activity

        // A missing extra, or text that is not a JSON object, falls back to an empty JSONObject,
        // so the optString and put calls below still work.
        val payInfoStr = activity.intent?.getStringExtra("payInfo") ?: ""
        val payInfoObj: JSONObject = try {
            JSONObject(payInfoStr)
        } catch (e: Exception) {
            JSONObject()
        }
        // Serialised only after the put, so the string stored in PayInfoData carries the same
        // start_time as presenter.startTime.
        try { payInfoObj.put("start_time", presenter.startTime) } catch (e: Exception) {}
        val enrichedPayInfoStr = payInfoObj.toString()
        val payModel = PayInfoBean().also {
            @Suppress("UNCHECKED_CAST")
            c_2.g(it, CallbackDispatcher(15, payInfoObj) as (String) -> String)
        }
        val payInfoData = PayInfoData(enrichedPayInfoStr, payInfoObj, payModel)
        val payContext = presenter.payContext
        payContext.context = activity
        payContext.payInfoData = payInfoData
        // selectApp runs only after the context and payInfoData are set on the pay context.
        payContext.selectApp()

        // Holds only weak references, so the holders do not keep the activity or pay context
        // alive; onDestroy clears them as well.
        val sessionState = DynamicHolder(4).also { session ->
            session.primary = WeakReference(activity)
            session.secondary = WeakReference(payContext)
        }
        presenter.sessionState = sessionState

        // tertiary in this holder carries the HeartBeatReporter, which onActivityResult and
        // onDestroy cast back to cancel its timer.
        val backupSession = DynamicHolder(5)
        backupSession.primary = WeakReference(activity)
        val payContextRef = WeakReference(payContext)
        backupSession.secondary = payContextRef
        val config = payContextRef.get()?.config

        // Defaults are a 500 ms beat interval and a 10000 ms total duration.
        val heartBeat = HeartBeatReporter().also {
            it.outLinkNode = "CALLING"
            it.beatInterval = 500L
            it.totalDuration = 10000L
        }
        // Configured heartbeat timings replace the defaults when they parse as numbers
        try {
            // A configured value that parses replaces the default, for example "800" gives an 800
            // ms interval. Any exception while reading settings leaves the defaults in place.
            config?.getSettings()?.heartBeatInterval?.let { NumericParser.parseLongOrNull(it) }?.let {
                heartBeat.beatInterval = it.toLong()
            }
            config?.getSettings()?.heartBeatDuration?.let { NumericParser.parseLongOrNull(it) }?.let {
                heartBeat.totalDuration = it.toLong()
            }
        } catch (e: Throwable) {
        }
        backupSession.tertiary = heartBeat
        presenter.backupSession = backupSession

        val activityRefs = TaggedTask(4).also { pair ->
            pair.payload = WeakReference(activity)
            pair.target = WeakReference(payContext)
        }
        presenter.activityRefs = activityRefs

        val plateForWindow = GuideOverlay(activity)
        val appContext = activity.applicationContext

        val scheduler = DeserializationContext().also { wm ->
            wm.metadataVersion = appContext
            wm.containerSource = PayFlowController.hostPackages
            wm.memberDeserializer = PresenterInvokeAction(presenter, 5)
            wm.classDataFinder = PresenterInvokeAction(presenter, 6)
            wm.components = Handler(Looper.getMainLooper())
        }
        presenter.scheduler = scheduler

        // The overlay controller reaches the presenter through three more PresenterInvokeAction
        // callbacks. onConfigurationChanged and onDestroy later find it through
        // presenter.countdown.
        presenter.countdown = GuideOverlayController(
            activity, scheduler, plateForWindow,
            PresenterInvokeAction(presenter, 2), PresenterInvokeAction(presenter, 3), PresenterInvokeAction(presenter, 4)
        )

        // A restored activity only reports the relaunch and does not start a new payment
        if (savedInstanceState != null) {
            // All the wiring above has already run, so a restored instance still has holders for
            // onDestroy to tear down.
            presenter.trackEvent("launch_from_restore_instance_state")
            return
        }

        try {
            // Ordinals 0, 1 and 2 launch payment directly. Any other status first shows loading
            // and asks for the cached pay status.
            val status = ArrayOf.ordinal(presenter.resolveAppStatus())
            if (status != 0 && status != 1 && status != 2) {
                presenter.sessionState?.showLoading()
                presenter.fetchCachedPayStatus(
                    "",
                    PresenterInvokeAction(presenter, 0),
                    PresenterConfigAction(presenter, 0)
                )
            } else {
                // Prefer the evoke URL when the pay info carries one
                val evokeUrl = payContext.payInfoData.payInfoObj.optString("evoke_url")
                if (evokeUrl.length > 0) {
                    presenter.trackEvent("try_open_evoke_url")
                    // Posting defers opening the URL until after initData returns on the current
                    // thread's looper.
                    Handler().post(DispatchRunnable(1, presenter, evokeUrl))
                } else {
                    presenter.startPayIntent(1, presenter.resolveAppStatus())
                }
            }
        } catch (th: Throwable) {
            // Any failure while starting is swallowed here and nothing is reported.
            th.message
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Assigned before super.onCreate, so the lateinit presenter is ready for anything the base
        // class runs during creation.
        presenter = PayFlowController(this, PayAppSelector())
        super.onCreate(bundle)
        presenter.trackEvent("launch")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.trackEvent("restore_instance_state")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val presenter = presenter
        try {
            // Every result first stops the heartbeat and ends the overlay scene, before the result
            // is examined.
            presenter.backupSession?.let { session ->
                (session.tertiary as HeartBeatReporter?)?.cancelTimer("ON_ACTIVITY_RESULT_CANCEL", null)
            }
            presenter.countdown?.onSceneEnd("unexpected_gone", true)

            // Marks that a result arrived, so onDestroy does not report "destroy without trigger
            // result".
            presenter.isWaiting = true

            // requestCode 2000 returning RESULT_CANCELED (0) is the cancelled-wallet path.
            if (requestCode == 2000 && resultCode == 0) {
                // The isFinished flag is consumed once: it is cleared, and this result is ignored.
                if (presenter.isFinished) {
                    presenter.isFinished = false
                    return
                }

                val params = JSONObject()
                try { params.put("dy_start_success", presenter.isToastSuppressed) } catch (e: Exception) {}
                MelreVanEventReporter.reportDefault(MelreVanEventReporter.instance, "out_wallet_cashier_pop_cancel", params)

                // enableLoading counts as true when the config or settings are missing.
                val isCountdownEnabled = presenter.payContext.config?.getSettings()?.enableLoading ?: true

                // First cancel after a successful wallet start: navigatedOutsideApp is false, so
                // it is set and payment restarts in mode 4 with a status check. A second cancel
                // then finds the flag set and falls to the else branch.
                if (!presenter.navigatedOutsideApp && presenter.isToastSuppressed == true && isCountdownEnabled) {
                    // Wallet was launched and the user came back: resume the pay flow once
                    presenter.trackEvent("cancel_try_continue_pay", "dy_start_success")
                    if (!presenter.navigatedOutsideApp) {
                        presenter.navigatedOutsideApp = true
                        presenter.startPayIntent(4, presenter.resolveAppStatus())
                        presenter.checkPayStatus()
                        return
                    }
                    return
                } else {
                    // Only an explicit enableHeartBeat of false skips the retry. Missing settings
                    // give false here, so retryPayment runs.
                    val noHeartBeat = presenter.payContext.config?.getSettings()?.enableHeartBeat?.not() ?: false

                    if (!noHeartBeat) {
                        presenter.trackEvent("cancel_try_continue_pay")
                        presenter.retryPayment()
                        return
                    }
                }
            }

            val resultCodeStr = data?.getStringExtra("resultCode")
            // A RESULT_OK from request 2000 whose resultCode extra is "201" or "202" leaves the
            // entrance in place. Every other combination dismisses it.
            if (presenter.activityRefs != null && requestCode == 2000 && resultCode == -1 && data != null &&
                resultCodeStr != null && (resultCodeStr == "201" || resultCodeStr == "202")
            ) {
                // Don't close entrance on 201/202
            } else {
                presenter.sessionState?.dismissEntrance()
            }

            // Non-OK results, including a cancel that did not return above, finish with code "1".
            if (resultCode == -1) {
                when (requestCode) {
                    3000 -> if (data != null) {
                        val intExtra = data.getIntExtra("code", -1)
                        when (intExtra) {
                            // 101 restarts payment in mode 3. Codes 100 and 0 to 3 finish with the
                            // given msg, or "unknown". Any other code does nothing.
                            101 -> {
                                presenter.trackEvent("onActivityH5Result_continue_pay")
                                presenter.startPayIntent(3, presenter.resolveAppStatus())
                            }
                            100, 0, 1, 2, 3 -> {
                                val stringExtra = data.getStringExtra("msg") ?: "unknown"
                                val stringExtra2 = data.getStringExtra("extra") ?: ""
                                presenter.finishWithResult(intExtra.toString(), stringExtra, stringExtra2)
                            }
                        }
                    }
                    // A successful wallet result is handed to the presenter.
                    2000 -> presenter.onPayResult(data)
                }
            } else {
                presenter.finishWithResult(1.toString(), "\u7528\u6237\u53d6\u6d88\u652f\u4ed8", "")
            }
        } catch (th: Throwable) {
            th.message
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.trackEvent("on_resume")
    }

    override fun onPause() {
        super.onPause()
        presenter.trackEvent("on_pause")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.trackEvent("save_instance_state")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val presenter = presenter
        try {
            // super.onBackPressed has already run. Only the event name is decided here, and
            // nothing happens while a dialog is showing.
            if (!presenter.activity.isDialogShowing) {
                val enableCache = presenter.payContext.config?.getSettings()?.enableCache ?: false
                val closeAction = if (enableCache) {
                    // With caching on, a press within the timeout (30000 ms by default) is tracked
                    // as "disable_backpress". For example, 12 s after start gives
                    // "disable_backpress", and 45 s gives "close".
                    val defaultTimeoutMillis = presenter.sessionState?.timeoutMillis ?: 30000L
                    if (System.currentTimeMillis() - presenter.startTime < defaultTimeoutMillis) {
                        "disable_backpress"
                    } else {
                        "close"
                    }
                } else {
                    "close"
                }
                presenter.trackEvent(closeAction)
            }
        } catch (th: Throwable) {
            th.message
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.trackEvent("on_stop")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val presenter = presenter
        // The overlay is reached through the countdown controller, so nothing happens once
        // onDestroy has nulled it.
        presenter.countdown?.guideOverlay?.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        val presenter = presenter

        // Report when the activity goes away before any result was delivered
        if (!presenter.isWaiting) {
            MelreVanEventReporter.reportException("destroy without trigger result")
        }

        // Dismisses the overlay, releases its activity reference and the top-activity watcher,
        // cancels pending scheduled work, then resets the controller's step and timing fields.
        presenter.countdown?.let { countdown ->
            val plate = countdown.guideOverlay
            plate.dismiss("activity_destroy")
            (plate.activityRef as WeakReference<*>).clear()
            countdown.scheduler.let { wm ->
                (wm.nameResolver as TopActivityWatcher?)?.release()
                wm.nameResolver = null
                wm.cancelPending()
            }
            countdown.state = 0
            countdown.lastStep = null
            countdown.firstTime = 0L
            countdown.lastTime = 0L
        }
        presenter.countdown = null
        presenter.scheduler = null

        presenter.backupSession?.let { session ->
            (session.tertiary as HeartBeatReporter?)?.cancelTimer("ACTIVITY_DESTROY_CANCEL", null)
        }

        // Reset shared static state
        AppHelper.pendingText = ""
        AppHelper.mediaHolder = null
        sharedValue = ""

        // Cancel the timer and release all held references
        presenter.sessionState?.let { payment ->
            (payment.primary as WeakReference<*>?)?.let { ref ->
                (ref.get() as PayView?)?.let { (it as MelreVanEntranceActivity).dismissDialog() }
            }
            (payment.tertiary as CountdownTicker?)?.cancel()
            payment.tertiary = null
            (payment.primary as WeakReference<*>?)?.clear()
            (payment.secondary as WeakReference<*>?)?.clear()
        }
        // Each holder is nulled after its references are cleared, so any later presenter access
        // through the ?. chains skips it.
        presenter.sessionState = null
        presenter.backupSession?.let { heartBeat ->
            heartBeat.tertiary = null
            (heartBeat.primary as WeakReference<*>?)?.clear()
            (heartBeat.secondary as WeakReference<*>?)?.clear()
        }
        presenter.backupSession = null
        presenter.activityRefs?.let { pair ->
            (pair.payload as WeakReference<*>?)?.clear()
            (pair.target as WeakReference<*>?)?.clear()
        }
        // After this, the presenter keeps no holder that refers back to this activity.
        presenter.activityRefs = null
    }
}

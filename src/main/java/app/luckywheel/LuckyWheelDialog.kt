package app.luckywheel

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.inbox.LifecycleHook
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import app.lantaren.ui2.UiFactory
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.LuckyWheelCatalogDto
import java.util.UUID
import kotlinx.coroutines.launch
import org.json.JSONObject

class LuckyWheelDialog(
    activity: Activity,
    @JvmField
    val room: String,
) : BaseAuctionPresenter(activity) {
    @JvmField
    var dialog: Dialog? = null
    val app = activity.application as VoiceApplication
    val financeApi: FinanceApi = app.container.financeApi
    /**
     * Empty when there is no session, which keeps isActive false.
     */
    @JvmField
    val userId = app.container.sessionStore.session?.userId.orEmpty()
    /**
     * Holds at most one pending draw per user, keyed by userId, as a JSON string.
     */
    @JvmField
    val pendingPrefs = activity.getSharedPreferences(
        "lucky_wheel_pending",
        Context.MODE_PRIVATE,
    )
    val ui = UiFactory(activity)
    @JvmField
    val wheelView = LuckyWheelView(activity, RoomAudioPlayer(activity, AudioManagerProvider(this)))
    val lifecycleObserver = LifecycleHook(2, this)
    var requestSeq = 0
    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null

    companion object {
        @JvmField
        var current: LuckyWheelDialog? = null
    }

    override fun onRelease() {
        // Cleared only if still this instance, so a newer dialog is not dropped.
        if (current === this) current = null
        (activity as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
        activityCallbacks?.let { activity.application.unregisterActivityLifecycleCallbacks(it) }
        activityCallbacks = null
        dialog?.dismiss()
        wheelView.stopAnimations()
    }

    /**
     * Jobs check this after every suspension. It turns false once the session user or current room
     * differs from the ones captured at creation.
     */
    fun isActive(): Boolean = popupWindow != null &&
            !userId.isNullOrBlank() &&
            userId == app.container.sessionStore.session?.userId &&
            room == RoomManager.currentRoomId

    /** Shows one draw of the history in the wheel's reward overlay, without the spin animation. */
    fun showDrawDetail(result: com.brinobex.voice.core.network.LuckyWheelDrawResultDto) = wheelView.showRewardOverlay(result, false)

    fun checkPendingResult() {
        wheelView.beginDraw()
        scope.launch { CatalogLoadJob(this@LuckyWheelDialog).run() }
    }

    fun startRetry() {
        // Each retry gets a fresh, increasing marker.
        val marker = ++requestSeq
        scope.launch { WalletBalanceJob(this@LuckyWheelDialog, marker).run() }
    }

    fun readPendingResult(): JSONObject? {
        val stored = pendingPrefs.getString(userId, null) ?: return null
        // Throws JSONException if the stored text is not valid JSON.
        return JSONObject(stored)
    }

    fun resumePending() {
        val stored = readPendingResult() ?: return
        // The stored record is kept when skipped, so a later call can resume it.
        if (!isActive() || wheelView.busy) return
        wheelView.beginDraw()
        wheelView.drawLabel.text = "正在确认本次结果…"
        scope.launch { DrawResultJob(stored, this@LuckyWheelDialog).run() }
    }

    /**
     * The wheel's draw of [count] (callbacks2.SwitchLambda kind 11 hands it to the wheel view as
     * onDraw). A draw still pending is fetched again instead; otherwise the draw is first stored as
     * pending under a fresh idempotency key, so a lost answer can be asked for again, then sent.
     */
    fun draw(count: Int, catalog: LuckyWheelCatalogDto) {
        if (!isActive() || wheelView.busy) return
        if (readPendingResult() == null) {
            val pending = JSONObject()
                .put("count", count)
                .put("token", catalog.poolToken)
                .put("key", UUID.randomUUID().toString())
            pendingPrefs.edit().putString(userId, pending.toString()).commit()
        }
        resumePending()
    }

    /**
     * For a host activity that is no LifecycleOwner: the wheel hears its resume and pause through
     * the application's activity callbacks, as [lifecycleObserver] would (balance reload, sound
     * stop), until the activity ends.
     */
    fun watchActivity() {
        val host = activity
        host.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {
                if (a === host) startRetry()
            }
            override fun onActivityPaused(a: Activity) {
                if (a === host) wheelView.audioController.stop()
            }
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                if (a === host) host.application.unregisterActivityLifecycleCallbacks(this)
            }
        }.also { activityCallbacks = it })
    }
}

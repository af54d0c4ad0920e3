/*
 * Hooks app-wide activity callbacks to track screens and drive several features. On create and
 * start, activities whose class name begins with one of three package prefixes get a fragment
 * watcher and a one-time first-content action. On resume, it enforces the youth-mode chat block,
 * restarts a main-thread youth-mode poller for that activity, records the screen name for crash
 * reports, refreshes the talent loader and may relaunch the update check. Pause stops the poller
 * only for the activity being tracked. YouthModeHelper and UpdateCheckJobHolder hold the shared
 * state.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.dispatch.CrashReporter
import app.background.DelayedViewAction
import app.util.AnalyticsHolder
import app.dispatch.EventTextSanitizer
import kotlinx.coroutines.Dispatchers
import app.talent.TalentCenterLoader
import app.ui.FirstContentWatcher
import app.update.UpdateCheckJobHolder
import app.update.UpdateCheckResult
import app.update.UpdateManager
import app.update.UpdateStatus
import app.update.VersionUpdateChecker
import app.util5.StringUtils2
import app.youth.YouthModeHelper
import app.youth.YouthModePoller
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.ui.splash.SplashActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ActivityLifecycleTracker(
    private val application: VoiceApplication
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        FirstContentWatcher.INSTANCE.let { watcher ->
            val cls: String = activity.javaClass.name
            // Only FragmentActivity subclasses under the three prefixes get the watcher; passing
            // true also covers nested child fragments, and each activity registers on its own
            // fragment manager.
            if ((StringUtils2.startsWith(cls, "com.brinobex.voice.", false) || StringUtils2.startsWith(cls, "com.callanex.uikit.livekit.", false) || StringUtils2.startsWith(cls, "com.tencent.qcloud.tuikit.", false)) && activity is FragmentActivity)
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(watcher, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        // The identity check means only the currently tracked activity's pause cancels the shared
        // poller and clears the reference.
        if (YouthModeHelper.currentActivity === activity) {
            val job = YouthModeHelper.job
            if (job != null) {
                job.cancel(null)
            }
            YouthModeHelper.job = null
            YouthModeHelper.currentActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (YouthModeGate.enabled()) {
            // Matching is by simple class name, so these names match in any package; when blocked,
            // the activity finishes and the rest of resume (poller, scene, update check) is
            // skipped.
            if (listOf("TUIC2CChatActivity", "TUIGroupChatActivity", "TUIForwardChatActivity").contains(activity.javaClass.simpleName)) {
                AppToast.show("青少年模式下暂不可私聊")
                activity.finish()
                return
            }
        }
        YouthModeHelper.currentActivity = activity
        val job = YouthModeHelper.job
        // Cancelling first leaves at most one poller from this method running; the new scope is
        // not tied to the activity, so only onActivityPaused or the next resume stops it.
        if (job != null) {
            job.cancel(null)
        }
        YouthModeHelper.job = CoroutineScope(Dispatchers.Main).launch { YouthModePoller(activity).run(this) }
        val simpleName: String = activity.javaClass.simpleName
        try {
            val instance: CrashReporter? = AnalyticsHolder.instance
            if (instance != null) {
                // The lock keeps the scene update and the context refresh together with respect to
                // other code locking the same reporter.
                synchronized(instance) {
                    instance.currentScene =
                        EventTextSanitizer.truncateAndRedact(160, simpleName)
                    instance.updateContext()
                }
            }
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
        (this.application.lazyBootstrap.value as TalentCenterLoader).refresh()
        if (activity is AppCompatActivity && activity !is SplashActivity) {
            val application = activity.application as VoiceApplication
            val updateManager = application.lazyStore.value as UpdateManager
            val updateConfig = updateManager.options
            // Restart the update check when one was requested or one is still running.
            if (updateConfig.element) {
                // Clearing the flag makes one request trigger one restart; with no flag and no
                // active job, nothing else happens.
                updateConfig.element = false
            } else if (UpdateCheckJobHolder.job?.isActive != true) {
                return
            }
            val updateJob = UpdateCheckJobHolder.job
            // Any running check is cancelled so the relaunched one is bound to the resumed
            // activity's lifecycleScope and ends when that activity is destroyed.
            if (updateJob != null) {
                updateJob.cancel(null)
            }
            // If the manager has started or a download or verification is in progress, no new
            // check launches, and the holder keeps the cancelled job.
            if (!updateManager.started) {
                if (!listOf(
                        UpdateStatus.DOWNLOADING,
                        UpdateStatus.VERIFYING
                    ).contains(updateManager.stateHolder.value.status)
                ) {
                    UpdateCheckJobHolder.job = activity.lifecycleScope.launch { VersionUpdateChecker(activity, updateManager).check() }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        val cls: String = activity.javaClass.name
        if (StringUtils2.startsWith(cls, "com.brinobex.voice.", false) || StringUtils2.startsWith(
                cls,
                "com.callanex.uikit.livekit.",
                false
            ) || StringUtils2.startsWith(cls, "com.tencent.qcloud.tuikit.", false)
        ) {
            activity.findViewById<View>(16908290)?.let { view ->
                // Bind the first-content motion only once per content view.
                if (view.getTag(R.id.first_content_motion_bound) != true) {
                    view.setTag(R.id.first_content_motion_bound, true)
                    view.post(DelayedViewAction(view, view))
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }
}

package com.brinobex.voice

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import app.callbacks.ApplicationSupplier
import app.callbacks2.SeatCache
import app.dispatch.CrashReporter
import app.dradario.RelativeManager
import app.face.state.ActivityLifecycleListener
import app.face.state.AppSession
import app.inbox.BubbleStyleCache
import app.lifecycle.ActivityLifecycleTracker
import app.room.FloatingWindowManager
import app.session2.AppContainer
import app.talent.TalentCenterLoader
import app.ui.FontApplier
import app.update.UpdateManager
import broadcast.BroadcastModule
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.PrivacyConsent
import java.util.concurrent.atomic.AtomicReference

/**
 * The process's Application. It builds the [AppContainer] (stores, HTTP clients and APIs) that
 * the screens reach through [container], and the lazily made managers beside it. Crash reporting
 * starts only once the privacy agreement is accepted ([initializeSdks]).
 */
class VoiceApplication : Application() {

    /** Set first thing in onCreate. Java reads the field itself to learn whether it is set yet. */
    @get:JvmName("containerValue")
    lateinit var container: AppContainer

    fun getContainer(): AppContainer = container

    /** The privacy agreement: ready once the splash dialog has stored its acceptance. */
    val remoteConfig: PrivacyConsent by lazy { PrivacyConsent(this) }

    /** Update checks, downloads and installs. */
    val lazyStore: Lazy<UpdateManager> = lazy { ApplicationSupplier(this, 14).invoke() as UpdateManager }

    /** The talent-center state, refreshed on each resumed activity. */
    val lazyBootstrap: Lazy<TalentCenterLoader> = lazy { ApplicationSupplier(this, 13).invoke() as TalentCenterLoader }

    /** Headline (fly message) submissions that are kept until the server accepts them. */
    val lazyLogger: Lazy<BroadcastModule> = lazy { ApplicationSupplier(this, 7).invoke() as BroadcastModule }

    var crashReporter: CrashReporter? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppToast.init(this)
        // Process-wide holders that reach the application through a static field.
        AppSession.application = this
        FloatingWindowManager.application = this
        RelativeManager.app = this
        BubbleStyleCache.app = this
        SeatCache.context = this
        container = AppContainer(this)
        // Every screen's text is set in the app's typeface; weights derive from the family.
        FontApplier.family = ResourcesCompat.getFont(this, R.font.pingfang_sc)
        FontApplier.medium = ResourcesCompat.getFont(this, R.font.pingfang_sc_medium)
        registerActivityLifecycleCallbacks(FontApplier.INSTANCE)
        registerActivityLifecycleCallbacks(FloatingWindowManager.INSTANCE)
        registerActivityLifecycleCallbacks(ActivityLifecycleListener())
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
        // Before the agreement is accepted, the splash screen calls initializeSdks after it.
        if (remoteConfig.isReady()) initializeSdks()
    }

    /** Starts what needs the user's consent. Runs once; later calls do nothing. */
    @Synchronized
    fun initializeSdks() {
        if (crashReporter != null || !remoteConfig.isReady()) return
        crashReporter = CrashReporter(this, ApplicationSupplier(this, 12)).also { it.installHandlers() }
    }

    /** The store the privacy agreement is written to. */
    fun settingsStore(): PrivacyConsent = remoteConfig

    val appContainer: AppContainer
        get() = container

    fun appContainer(): AppContainer = container

    fun services(): AppContainer = container

    fun component(): AppContainer = container

    /** Values kept for the life of the process. */
    class AppPreferences {
        /** The last auction fly record shown, so each record is handled at most once. */
        val lastAuctionFlyRecordId = AtomicReference<String?>()
    }

    companion object {
        lateinit var instance: VoiceApplication
            private set

        val appPreferences = AppPreferences()

        @JvmStatic
        fun get(): VoiceApplication = instance
    }
}

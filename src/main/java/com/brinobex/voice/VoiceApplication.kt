package com.brinobex.voice

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import app.callbacks.ApplicationSupplier
import app.callbacks.LoginManager
import app.callbacks2.SeatCache
import app.callbacks2.SwitchLambda
import app.dispatch.CrashReporter
import app.dradario.RelativeManager
import app.face.state.ActivityLifecycleListener
import app.face.state.AppSession
import app.gift2.DeferredAction
import app.home.BannerRepository
import app.inbox.BubbleStyleCache
import app.lantaren.ui.ActivityPage
import app.lifecycle.ActivityLifecycleTracker
import app.luckywheel.EntryPool
import app.luckywheel.LuckyWheelLoader
import app.room.FloatingWindowManager
import app.room.RoomManager
import app.session2.AppContainer
import app.session2.IgnoreCallback
import app.startup.LoggedOutAction
import app.store.AppStore
import app.talent.TalentCenterLoader
import app.ui.FontApplier
import app.update.UpdateManager
import app.util.AnalyticsHolder
import broadcast.BroadcastModule
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.PrivacyConsent
import com.callanex.uikit.livekit.lantaren.view.RoomActivityPager
import com.tencent.qcloud.tuicore.TUICore
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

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

    fun container(): AppContainer = container

    /** The privacy agreement: ready once the splash dialog has stored its acceptance. */
    val remoteConfig: PrivacyConsent by lazy { PrivacyConsent(this) }

    /** Update checks, downloads and installs. */
    val lazyStore: Lazy<UpdateManager> = lazy { ApplicationSupplier(this, 14).invoke() as UpdateManager }

    /** The talent-center state, refreshed on each resumed activity. */
    val lazyBootstrap: Lazy<TalentCenterLoader> = lazy { ApplicationSupplier(this, 13).invoke() as TalentCenterLoader }

    /** Headline (fly message) submissions that are kept until the server accepts them. */
    val lazyLogger: Lazy<BroadcastModule> = lazy { ApplicationSupplier(this, 7).invoke() as BroadcastModule }

    /** The home banners, cached per user (ApplicationSupplier mode 9), as the home refresh reads them. */
    val router: Lazy<BannerRepository> = lazy { ApplicationSupplier(this, 9).invoke() as BannerRepository }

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
        // The room manager answers the live kit's room events, and leaves again the rooms whose
        // leave never reached the server.
        ROOM_EVENTS.forEach { TUICore.registerEvent("EVENT_KEY_LIVE_KIT", it, RoomManager) }
        TUICore.registerEvent("eventRoomStateChanged", "eventSubKeyRoomStateStop", RoomManager)
        // The room's activity entries (RoomActivityPager): the lucky wheel, shown while the server
        // offers a draw in this room (LuckyWheelLoader, which keeps the catalog it read for the
        // wheel and the entry's icon); a tap opens the wheel (SwitchLambda 11).
        val wheelCatalog = Ref.ObjectRef<EntryPool?>()
        val wheelLoader = LuckyWheelLoader(this, wheelCatalog)
        val wheelAvailable: suspend (String) -> Boolean = { wheelLoader.load(it) }
        RoomActivityPager.pages.removeAll { it.key == "lucky_wheel" }
        @Suppress("UNCHECKED_CAST")
        RoomActivityPager.pages += ActivityPage("lucky_wheel", "幸运抽奖", R.drawable.livekit_lucky_wheel_entry,
            wheelAvailable as Function2<Any?, Any?, Any?>, SwitchLambda(11, wheelCatalog, this), DeferredAction(wheelCatalog, 4), null)
        RoomManager.resumePendingLeaves(this)
        // A user's logout (MainActivity.logout's LoggedOutAction) signs the live kit's LoginStore and the IM out too.
        AppStore.actions.onEach {
            if (it is LoggedOutAction) {
                LoginStore.shared.logout()
                @Suppress("UNCHECKED_CAST")
                LoginManager.logoutIm(IgnoreCallback.INSTANCE as Function3<Boolean, Int, String, Unit>)
            }
        }.launchIn(MainScope())
        // Before the agreement is accepted, the splash screen calls initializeSdks after it.
        if (remoteConfig.isReady()) initializeSdks()
    }

    /** Starts what needs the user's consent. Runs once; later calls do nothing. */
    @Synchronized
    fun initializeSdks() {
        if (crashReporter != null || !remoteConfig.isReady()) return
        crashReporter = CrashReporter(this, ApplicationSupplier(this, 12)).also { it.installHandlers() }
        AnalyticsHolder.setReporter(crashReporter)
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

        /** The live kit's room events that [RoomManager.onNotifyEvent] handles. */
        private val ROOM_EVENTS = listOf(
            "EVENT_SUB_KEY_SEAT_MODE_CHANGED", "EVENT_SUB_KEY_KEEP_OPEN_ON_OWNER_LEAVE_CHANGED",
            "EVENT_SUB_KEY_OWNER_LEAVE_KEEP_ROOM", "EVENT_SUB_KEY_APPLY_SEAT", "EVENT_SUB_KEY_OPEN_ROOM_INFO",
            "EVENT_SUB_KEY_OPEN_USER_CARD", "EVENT_SUB_KEY_OPEN_ROOM_NOTICE", "EVENT_SUB_KEY_OPEN_ROOM_RANK",
            "EVENT_SUB_KEY_OPEN_ROOM_HEAT_RANK", "EVENT_SUB_KEY_OPEN_ONLINE_LIST",
            "EVENT_SUB_KEY_OPEN_ROOM_FOLLOW_MENU", "EVENT_SUB_KEY_VOICE_ROOM_MINI_WINDOW",
            "EVENT_SUB_KEY_OPEN_IM_MESSAGE_LIST", "EVENT_SUB_KEY_OPEN_GLOBAL_FLY", "EVENT_SUB_KEY_OPEN_RED_PACKET",
            "EVENT_SUB_KEY_OPEN_START_PK", "EVENT_SUB_KEY_OPEN_GIFT_PANEL", "EVENT_SUB_KEY_OPEN_AUDIENCE_MORE",
            "EVENT_SUB_KEY_OPEN_ROOM_MORE",
        )

        @JvmStatic
        fun get(): VoiceApplication = instance
    }
}

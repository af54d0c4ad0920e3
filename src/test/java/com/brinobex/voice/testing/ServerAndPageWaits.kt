package com.brinobex.voice.testing

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.home.DesignPageFragment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** GET account/youth-mode's answer when youth mode is off (a new account counts as on, and its writes are refused). */
const val YOUTH_MODE_OFF = """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""

/**
 * The app's server in a job test: a MockWebServer on this machine, which voice.api.base_url points the app at while
 * it runs. Each call ("METHOD /path?query") is kept in [calls] and its body in [bodies]; [answer] gives the answer's
 * body for the calls the job makes and null for the rest, which find youth mode off and any other path not there.
 */
class TestApiServer(private val answer: (call: String, request: RecordedRequest) -> String?) {
    private val server = MockWebServer()
    val calls = CopyOnWriteArrayList<String>()
    val bodies = ConcurrentHashMap<String, String>()

    fun start() {
        forgetAppStatics()
        TestKeyStoreProvider.install()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val call = "${request.method} ${request.path}"
                calls += call
                bodies[call] = request.body.clone().readUtf8()
                return MockResponse().setBody(
                    answer(call, request)
                        ?: if (request.path == "/api/v1/account/youth-mode") YOUTH_MODE_OFF else """{"code":40400,"msg":"not here"}""",
                )
            }
        }
        server.start()
        running = this
        System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
    }

    /** Stops the server, and with it what the app keeps in statics from this test ([forgetAppStatics]). */
    fun stop() {
        forgetAppStatics()
        System.clearProperty("voice.api.base_url")
        running = null
        server.shutdown()
    }

    /**
     * One JVM runs every test, each with its own application and server: what the app keeps in statics is ended with
     * the test (and at each start, for the tests that run a MockWebServer of their own): the IM login flow, the
     * picker's double-tap guard, the room service stand-in's rooms, the IM stand-in's chats, AndroidX's view-model factory, the last toast and the gift event ids shown.
     */
    private fun forgetAppStatics() {
        // Before a JVM's first test there is no main looper, and nothing kept: the classes below would fail to start.
        if (Looper.getMainLooper() == null) return
        // TuiLoginManager keeps the first IM login flow it builds, with that test's application and so its API client:
        // every later test's IM login (MainActivity's start) would ask that test's stopped server for its ticket, and
        // its running logins would go on against it.
        app.callbacks.TuiLoginManager.scope.coroutineContext[kotlinx.coroutines.Job]?.children?.forEach { it.cancel() }
        app.callbacks.TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        app.callbacks.TuiLoginManager.loginScope = null
        // The picker drops a pick within 600 ms (SystemClock) of the last one, and Robolectric starts each test's clock
        // at 100 ms again: the next test's first pick would be dropped. No pick before, as on a device.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // The room service stand-in keeps its rooms and lives in statics: a later test's live of the same id would not
        // be created ("already exists"), and would have no owner.
        for ((type, field) in listOf(com.tencent.cloud.tuikit.engine.room.TUIRoomEngine::class.java to "ROOMS",
            com.tencent.cloud.tuikit.engine.extension.TUILiveListManager::class.java to "LIVES",
            com.tencent.cloud.tuikit.engine.extension.TUILiveListManager::class.java to "STATISTICS",
            com.tencent.cloud.tuikit.engine.extension.TUILiveListManager::class.java to "GIFT_SENDERS")) {
            val map = type.getDeclaredField(field).apply { isAccessible = true }.get(null) as MutableMap<*, *>
            synchronized(map) { map.clear() }
        }
        // AndroidX keeps the first application's view-model factory for the process (AndroidViewModelFactory.getInstance):
        // a later test's AndroidViewModel (OrderDetailViewModel) would get that test's application, and so its server.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // AppToast drops a text shown again within 2 s, and each test's clock starts again: the next test's same toast
        // (操作成功 after another order test's) would go unseen.
        com.brinobex.voice.core.common.AppToast::class.java.getDeclaredField("lastText").apply { isAccessible = true }.set(null, null)
        // The room's gift deduplicator keeps the gift event ids each room has shown for ten minutes, and each test's server
        // stand-in numbers its gift events from 1 again: a later test's gift in the same room would be dropped as shown.
        gift.playback.EventDeduplicator.config.let { synchronized(it) { it.scopes.clear(); it.totalCount = 0 } }
        // The IM stand-in keeps every conversation and message of the JVM: a later test's conversation list would show
        // this test's chats too.
        for ((manager, field) in listOf(com.tencent.imsdk.v2.V2TIMManager.getConversationManager() to "byOwner",
            com.tencent.imsdk.v2.V2TIMManager.getMessageManager() to "messages")) {
            val kept = manager.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(manager)
            synchronized(com.tencent.imsdk.v2.V2TIMManager::class.java.getDeclaredField("LOCK").apply { isAccessible = true }.get(null)) { (kept as? MutableMap<*, *>)?.clear(); (kept as? MutableList<*>)?.clear() }
        }
    }
}

@Volatile private var running: TestApiServer? = null

/** Runs the main looper until [condition] holds; after a minute fails with the last toast and the calls the server has had. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out; last toast: ${ShadowToast.getTextOfLatestToast()}; requests: ${running?.calls}" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The view of design page [serial] where it is the last such page open and resumed in [activity], else null. */
fun openPage(activity: FragmentActivity, serial: Int): ViewGroup? =
    activity.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>()
        .lastOrNull { it.designPage?.serial == serial && it.isResumed }?.view as ViewGroup?

fun waitForPage(activity: FragmentActivity, serial: Int): ViewGroup {
    waitFor { openPage(activity, serial) != null }
    return openPage(activity, serial)!!
}

/** The app as user u1 opens it, signed in and past the privacy agreement: MainActivity, once its youth-mode poll finds it off. */
fun startMainActivitySignedIn(): MainActivity {
    val app = RuntimeEnvironment.getApplication() as VoiceApplication
    app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
    PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitFor { !YouthModeGate.enabled() }
    return activity
}

/** The answers a room's entry needs (POST rooms/{id}/access/check and enter) for room [roomId], owned by host9 and entered by u1. */
fun roomEntryAnswer(call: String, roomId: String, roomType: String = "chat"): String? = when (call) {
    "POST /api/v1/rooms/$roomId/access/check" -> """{"code":0,"msg":""}"""
    "POST /api/v1/rooms/$roomId/enter" -> """{"code":0,"msg":"","data":{"roomId":"$roomId","showId":"7007","type":"voice","roomType":"$roomType",""" +
        """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"host9","ownerNickname":"Nine","name":"Late Night"}}"""
    else -> null
}

/**
 * Enters a room as the user does: [main]'s home tab shows the play-room list (GET home/rooms, which the test's server
 * answers), and a tap on the card named [roomName] enters it (RoomManager.openRoom). Gives the room screen it starts,
 * set up (LantaRenActivity); the test closes it, and [main], when done.
 */
fun enterRoomFromHomeCard(main: MainActivity, roomName: String): org.robolectric.android.controller.ActivityController<com.callanex.uikit.livekit.lantaren.view.LantaRenActivity> {
    main.bottom.selectedItemId = com.brinobex.voice.R.id.tab_home
    fun card(): android.view.View? {
        val list = main.supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments
            ?.filterIsInstance<ui.home.HomeRoomListFragment>()?.firstOrNull()?.view
            ?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.brinobex.voice.R.id.rv_rooms_play) ?: return null
        layOutAsPhone(list)
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(com.brinobex.voice.R.id.tv_room_name)?.text?.toString() == roomName }
        if (card == null) list.scrollBy(0, list.height / 2) // the user scrolls down the list to the card
        return card
    }
    tapOnScreen(settledRow { card() })
    val app = RuntimeEnvironment.getApplication()
    val screen = com.callanex.uikit.livekit.lantaren.view.LantaRenActivity::class.java.name
    var started: Intent? = null
    waitFor { started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen }; started != null }
    return Robolectric.buildActivity(com.callanex.uikit.livekit.lantaren.view.LantaRenActivity::class.java, started).setup()
}

/**
 * The list row that [find] finds, scrolled into view and let settle, as [tapOnScreen] does for a row it has to scroll to:
 * the list can bind its rows again meanwhile, so the row's view may show another room after it, and the row is found
 * again. That row is then scrolled wholly into view at once, so that [tapOnScreen] has no wait left in which the list
 * could bind it again before the tap.
 */
fun settledRow(find: () -> android.view.View?): android.view.View {
    fun show(row: android.view.View) = row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true)
    waitFor { find() != null }
    show(find()!!)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    waitFor { find() != null }
    show(find()!!)
    waitFor { find() != null }
    return find()!!
}

/** [startMainActivitySignedIn]'s screen, with its controller, so that the test can close it at its end. */
fun startMainScreenSignedIn(): org.robolectric.android.controller.ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication() as VoiceApplication
    app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
    PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor { !YouthModeGate.enabled() }
    return screen
}

/** Closes the room screen [room] and [main], and leaves the room and its live, so that no later test finds them. */
fun leaveRoomScreens(room: org.robolectric.android.controller.ActivityController<*>, main: org.robolectric.android.controller.ActivityController<*>) {
    room.pause().stop().destroy()
    main.pause().stop().destroy()
    io.trtc.tuikit.atomicxcore.api.live.LiveListStore.shared().leaveLive(null)
    app.room.RoomManager.closeCurrentRoom()
    launcher.RoomLauncher.instance = null // a static tied to this test's application: the next room test starts its own
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The Mine tab's drawer entry [label] as the user taps it: the Mine tab (page 92), its menu button, then the drawer's row
 * with a text that is [label] exactly.
 */
fun tapMineDrawerRow(activity: MainActivity, label: String) {
    activity.bottom.selectedItemId = com.brinobex.voice.R.id.tab_profile
    val mine = waitForPage(activity, 92)
    tapOnScreen(mine.findViewById(com.brinobex.voice.R.id.btn_mine_menu))
    val drawer = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(com.brinobex.voice.R.id.list_mine_drawer)
    layOutAsPhone(drawer)
    fun labelled(view: android.view.View): Boolean =
        (view as? android.widget.TextView)?.text?.toString() == label || (view as? ViewGroup)?.let { group -> (0 until group.childCount).any { labelled(group.getChildAt(it)) } } == true
    tapOnScreen((0 until drawer.childCount).map(drawer::getChildAt).single { row ->
        labelled(row)
    })
}

/** [tapMineDrawerRow], then the page [serial] the row opens. */
fun openMineDrawerEntry(activity: MainActivity, label: String, serial: Int): ViewGroup {
    tapMineDrawerRow(activity, label)
    return waitForPage(activity, serial)
}

/**
 * As the user opens a chat: the main screen for u1 ([startMainScreenSignedIn]), the message tab (which logs the app into
 * IM), its friends button (page 97), then the row of the only friend the server lists, which starts the chat screen.
 * Gives the main screen's and the chat screen's (TUIC2CChatActivity, set up) controllers; the test closes both.
 */
fun openChatWithOnlyFriend(): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, org.robolectric.android.controller.ActivityController<com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity>> {
    val main = startMainScreenSignedIn()
    main.get().bottom.selectedItemId = com.brinobex.voice.R.id.tab_message
    waitFor { com.tencent.imsdk.v2.V2TIMManager.getInstance().loginUser == "u1" } // the message tab logs the app into IM
    tapOnScreen(waitForPage(main.get(), 82).findViewById(com.brinobex.voice.R.id.btn_friends))
    val friends = waitForPage(main.get(), 97).findViewById<android.widget.LinearLayout>(com.brinobex.voice.R.id.list_friends)
    waitFor { friends.childCount == 1 && friends.getChildAt(0).hasOnClickListeners() }
    tapOnScreen(friends.getChildAt(0))
    val screen = com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity::class.java.name
    val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component?.className == screen }
    return main to Robolectric.buildActivity(com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity::class.java, started).setup()
}

/**
 * The walk to a user's card in a room, as the user goes: the room's live is opened on the room engine by [hostId], who
 * sits on seat 0, and user u1 (the app's engine) enters it from the home card named [roomName] ([liveId]); a tap on the
 * online chip lists the audience, and a tap on the row named [rowName] opens that user's card, the latest popup window.
 * Gives the main and room screens, for [leaveRoomScreens] at the test's end.
 */
fun openUserCardFromOnlineList(liveId: String, roomName: String, hostId: String, rowName: String):
    Pair<org.robolectric.android.controller.ActivityController<MainActivity>, org.robolectric.android.controller.ActivityController<com.callanex.uikit.livekit.lantaren.view.LantaRenActivity>> {
    val app = RuntimeEnvironment.getApplication()
    fun login(userId: String) = com.tencent.cloud.tuikit.engine.room.TUIRoomEngine.login(app, 1400000001, userId, "sig", object : com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback {
        override fun onSuccess() {}
        override fun onError(error: com.tencent.cloud.tuikit.engine.common.TUICommonDefine.Error, message: String) {}
    })
    val lives = io.trtc.tuikit.atomicxcore.api.live.LiveListStore.shared()
    login(hostId)
    lives.createLive(io.trtc.tuikit.atomicxcore.api.live.LiveInfo(liveID = liveId, liveName = roomName, seatMode = io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode.FREE, maxSeatCount = 9), null)
    waitFor { true }
    io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore.create(liveId).takeSeat(0, null) // the host on seat 0; the app's engine is the user's
    login("u1")
    val main = startMainScreenSignedIn()
    val room = enterRoomFromHomeCard(main.get(), roomName)
    fun android.view.View.allViews(): List<android.view.View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
    val chip = room.get().rootView!!.allViews().filterIsInstance<com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView>().single()
    waitFor { lives.liveState.currentLive.value.liveID == liveId }
    tapOnScreen(chip)
    waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<android.view.View>(com.brinobex.voice.R.id.list_host) != null }
    val list = shadowOf(app).latestPopupWindow!!.contentView.findViewById<androidx.recyclerview.widget.RecyclerView>(com.brinobex.voice.R.id.list_host)
    fun row(): android.view.View? {
        layOutAsPhone(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> r.allViews().any { it is android.widget.TextView && it.text.toString() == rowName } }
    }
    waitFor { row() != null }
    tapOnScreen(row()!!)
    return main to room
}

/**
 * The room's more button on [room]'s screen opens the room menu; the cell labelled [label] in it is tapped once it
 * shows. Gives the menu's popup window, which the test dismisses at its end.
 */
fun tapRoomMenuCell(room: com.callanex.uikit.livekit.lantaren.view.LantaRenActivity, label: String): android.widget.PopupWindow {
    tapOnScreen(room.findViewById(com.callanex.uikit.livekit.R.id.btn_more_bar))
    val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
    fun android.view.View.allViews(): List<android.view.View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
    fun cell(): android.view.View? {
        val root = menu.contentView
        layOutAsPhone(root)
        return root.allViews().firstOrNull { it is android.widget.TextView && it.text == label }
    }
    waitFor { cell() != null }
    tapOnScreen(cell()!!.parent as android.view.View)
    return menu
}

/**
 * On the user card that [openUserCardFromOnlineList] opened (the latest popup window): its manage button, once the
 * server's flags show it, then the manage sheet's action labelled [label]. Gives the card's popup window.
 */
fun tapUserCardManageAction(label: String): android.widget.PopupWindow {
    val app = RuntimeEnvironment.getApplication()
    val card = shadowOf(app).latestPopupWindow!!
    val manage = card.contentView!!.findViewById<android.view.View>(com.brinobex.voice.R.id.btn_manage)
    waitFor { manage.visibility == android.view.View.VISIBLE }
    tapOnScreen(manage)
    fun android.view.View.allViews(): List<android.view.View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
    fun action() = shadowOf(app).latestPopupWindow?.contentView?.allViews()?.firstOrNull { it is android.widget.TextView && it.text.toString() == label }
    waitFor { action() != null }
    tapOnScreen(generateSequence(action()) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })
    return card
}

/** The view under [root] whose text is [text], or null (area C: cards and menus that carry no id). */
fun viewWithText(root: android.view.View, text: String): android.view.View? =
    if ((root as? android.widget.TextView)?.text?.toString() == text) root
    else (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { viewWithText(group.getChildAt(it), text) } }

/** Taps the view labelled [text] under [root] as the user does: the click lands on the nearest ancestor that takes clicks. */
fun tapText(root: android.view.View, text: String) {
    var view: android.view.View? = checkNotNull(viewWithText(root, text)) { "no view shows $text" }
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? android.view.View
    tapOnScreen(checkNotNull(view) { "nothing takes a tap on $text" })
}

/** Lays [list] out on a phone-sized screen and gives its first [count] rows once it shows at least that many. */
fun rowsOf(list: androidx.recyclerview.widget.RecyclerView, count: Int): List<android.view.View> {
    waitFor {
        layOutAsPhone(list)
        list.childCount >= count
    }
    return (0 until count).map { list.getChildAt(it) }
}

/** Logs [userId] into the room engine stand-in: a host who opens a live, or u1, whose engine the app's is. */
fun roomEngineLogin(userId: String) = com.tencent.cloud.tuikit.engine.room.TUIRoomEngine.login(RuntimeEnvironment.getApplication(), 1400000001, userId, "sig",
    object : com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback {
        override fun onSuccess() {}
        override fun onError(error: com.tencent.cloud.tuikit.engine.common.TUICommonDefine.Error, message: String) {}
    })

/**
 * Live [liveId] named [name] ([seats] free seats), opened on the room engine by [hostId] before the user comes: with
 * [hostStays], the host sits on seat 0 and stays, and the engine is then u1's again; else the host leaves the live.
 */
fun openLiveOnRoomEngine(hostId: String, liveId: String, name: String, hostStays: Boolean, seats: Int = 9) {
    roomEngineLogin(hostId)
    val lives = io.trtc.tuikit.atomicxcore.api.live.LiveListStore.shared()
    lives.createLive(io.trtc.tuikit.atomicxcore.api.live.LiveInfo(liveID = liveId, liveName = name, seatMode = io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode.FREE, maxSeatCount = seats), null)
    waitFor { true }
    if (!hostStays) { lives.leaveLive(null); return }
    io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore.create(liveId).takeSeat(0, null)
    roomEngineLogin("u1")
}

/** The intent with which the app starts a screen of [type], once it has (the screens started before it are passed over). */
fun startedIntent(type: Class<*>): Intent {
    var started: Intent? = null
    waitFor { started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; started != null }
    return started!!
}

/** The screen of [type] that the app starts ([startedIntent]), set up as the system does; the test closes it. */
fun <T : android.app.Activity> startedScreen(type: Class<T>): org.robolectric.android.controller.ActivityController<T> =
    Robolectric.buildActivity(type, startedIntent(type)).setup()

/** The views under [root] whose text holds [text] (View.findViewsWithText). */
fun viewsWithText(root: android.view.View, text: String): List<android.view.View> =
    ArrayList<android.view.View>().also { root.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }

/** The answers [openRoomGiftSheet]'s walk needs: room r4 on the home list and its entry, a wallet of 1,000 coins, and the gifts Rose (100) and Rocket (5,000). */
fun giftSheetAnswer(call: String): String? = when (call.substringAfter(" ").substringBefore("?")) {
    "/api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r4","showId":"7007","name":"Late Night","heat":12}]}"""
    "/api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":1000}}"""
    "/api/v1/gifts" -> """{"code":0,"msg":"","data":{"total":2,"items":[{"giftId":"g1","name":"Rose","priceCoinMinor":100},""" +
        """{"giftId":"g2","name":"Rocket","priceCoinMinor":5000}]}}"""
    else -> roomEntryAnswer(call, "r4")
}

/**
 * The walk to a voice room's gift sheet: [host] opens live [roomId] ([roomName]) and sits on seat 0, the users [seated]
 * on the seats after it; user u1 enters it from its home card and taps the room's gift button; the sheet
 * (LantaRenGiftActivity) shows once it lists those seats and the gift Rose. Gives the main, room and sheet screens: the
 * test closes the sheet, then calls [leaveRoomScreens].
 */
fun openRoomGiftSheet(host: String = "host9", roomId: String = "r4", roomName: String = "Late Night", vararg seated: String): Triple<org.robolectric.android.controller.ActivityController<MainActivity>, org.robolectric.android.controller.ActivityController<com.callanex.uikit.livekit.lantaren.view.LantaRenActivity>,
    org.robolectric.android.controller.ActivityController<com.brinobex.voice.lantaren.gift.LantaRenGiftActivity>> {
    openLiveOnRoomEngine(host, roomId, roomName, hostStays = true)
    seated.forEachIndexed { seat, user -> takeSeatOnLive(user, roomId, seat + 1) }
    if (seated.isNotEmpty()) roomEngineLogin("u1")
    val main = startMainScreenSignedIn()
    val room = enterRoomFromHomeCard(main.get(), roomName)
    waitFor { io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore.create(roomId).selsaRaState.seatList.value.any { it.userInfo.userID == host } && app.room.RoomManager.currentRoomId == roomId }
    tapOnScreen(room.get().findViewById(com.callanex.uikit.livekit.R.id.btn_gift))
    val sheet = startedScreen(com.brinobex.voice.lantaren.gift.LantaRenGiftActivity::class.java)
    val gifts = sheet.get().findViewById<android.view.View>(com.brinobex.voice.R.id.ll_gift)
    waitFor { sheet.get().findViewById<ViewGroup>(com.brinobex.voice.R.id.ll_gift_seats).childCount == 1 + seated.size && viewsWithText(gifts, "Rose").isNotEmpty() }
    return Triple(main, room, sheet)
}

/** This view and all the views under it, depth first. */
fun android.view.View.allViews(): List<android.view.View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/** Lays [activity]'s window out on a phone-sized screen ([layOutAsPhone]), as a list needs to bind its rows. */
fun layOutScreen(activity: android.app.Activity) = layOutAsPhone(activity.window.decorView)

/** Whether a ledger list (rv_ledger) under [page] shows [rows] rows, with [activity]'s window laid out ([layOutScreen]). */
fun ledgerShows(activity: android.app.Activity, page: android.view.View, rows: Int): Boolean {
    layOutScreen(activity)
    return page.allViews().any { it.id == com.brinobex.voice.R.id.rv_ledger && (it as androidx.recyclerview.widget.RecyclerView).adapter?.itemCount == rows }
}

/**
 * From the Mine tab (page 92), the taps a user makes page after page, each a page's serial and the view tapped on it
 * ([taps], the Mine tab's first); gives page [serial], where they lead.
 */
fun openFromMineTab(activity: MainActivity, serial: Int, vararg taps: Pair<Int, Int>): ViewGroup =
    openFromTab(activity, com.brinobex.voice.R.id.tab_profile, serial, *taps)

/**
 * The server stand-in (stubs/server) started as the app's server; with [signedIn], it holds u1's session under the
 * tokens [startMainScreenSignedIn] gives the app. The test stops it with [stopAppStubServer].
 */
fun startAppStubServer(signedIn: Boolean = true): stubserver.StubServer {
    // What the app keeps in statics from an earlier test of this JVM is forgotten first, as TestApiServer forgets it, and
    // the IM SDK is set up again with this test's application, which the chat kit starts its screens from.
    TestApiServer { _, _ -> null }.stop()
    if (Looper.getMainLooper() != null) app.callbacks.LoginManager.imInitialized = false
    TestKeyStoreProvider.install()
    val server = stubserver.StubServer.start()
    if (signedIn) server.db.insert("sessions", stubserver.Db.row("userId", "u1", "accessToken", "access", "refreshToken", "refresh"))
    System.setProperty("voice.api.base_url", server.baseUrl())
    return server
}

fun stopAppStubServer(server: stubserver.StubServer) {
    System.clearProperty("voice.api.base_url")
    server.stop()
}

/** A POST [userId]'s own app makes to [server] (another phone's, or the host's other screen); it must answer code 0. */
fun callAsUser(server: stubserver.StubServer, userId: String, path: String, body: String) {
    if (server.db.find("sessions", "accessToken", "access-$userId") == null) {
        server.db.insert("sessions", stubserver.Db.row("userId", userId, "accessToken", "access-$userId", "refreshToken", "refresh-$userId"))
    }
    val http = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.setRequestProperty("Authorization", "Bearer access-$userId")
    http.setRequestProperty("Content-Type", "application/json")
    http.outputStream.use { it.write(body.toByteArray()) }
    val answer = http.inputStream.bufferedReader().readText()
    check("\"code\":0" in answer) { answer }
}

/** The home tab's first banner as the user taps it, once the one banner the server lists shows. */
fun tapFirstHomeBanner(main: MainActivity) {
    main.bottom.selectedItemId = com.brinobex.voice.R.id.tab_home
    waitFor { main.findViewById<androidx.viewpager2.widget.ViewPager2>(com.brinobex.voice.R.id.banner_pager)?.adapter?.itemCount == 1 }
    val pages = main.findViewById<androidx.viewpager2.widget.ViewPager2>(com.brinobex.voice.R.id.banner_pager).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
    waitFor {
        layOutAsPhone(pages)
        pages.findViewHolderForAdapterPosition(0) != null
    }
    tapOnScreen(pages.findViewHolderForAdapterPosition(0)!!.itemView)
}

/** The fragments of [manager] and, below each, those of its child fragment managers, depth first. */
fun allFragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
    manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The texts of the text views under [root], depth first. */
fun texts(root: android.view.View): List<String> = root.allViews().filterIsInstance<android.widget.TextView>().map { it.text.toString() }

/** [roomEntryAnswer] for a room of u1's own: its enter answer names u1 the owner. */
fun ownRoomEntryAnswer(call: String, roomId: String): String? =
    roomEntryAnswer(call, roomId)?.replace("\"ownerUserId\":\"host9\"", "\"ownerUserId\":\"u1\",\"owner\":true")

/**
 * MainActivity opened at its login step [dest] ("login", "profile_init"), past the privacy agreement, as the app opens it
 * for a user not signed in. Gives its controller, for the test to close, and the view of the step's page (tagged [tag]).
 */
fun openLoginStep(dest: String, tag: String): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, android.view.View> {
    val app = RuntimeEnvironment.getApplication() as VoiceApplication
    app.remoteConfig.preferences.edit().putInt("accepted_version", 1).commit()
    val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("dest", dest)).setup()
    return screen to (screen.get().supportFragmentManager.findFragmentByTag(tag) as DesignPageFragment).requireView()
}

/** POST im/sig's answer for u1: the IM ticket with which the app logs u1 into IM. */
const val IM_SIG_U1 = """{"code":0,"msg":"","data":{"sdkAppId":1400000001,"userId":"u1","userSig":"sig-1","expireSeconds":86400}}"""

/** From the bottom tab [tab], the taps a user makes page after page, each a page's serial and the view tapped on it; gives page [serial], where they lead. */
fun openFromTab(activity: MainActivity, tab: Int, serial: Int, vararg taps: Pair<Int, Int>): ViewGroup {
    activity.bottom.selectedItemId = tab
    for ((page, view) in taps) tapOnScreen(waitForPage(activity, page).findViewById(view))
    return waitForPage(activity, serial)
}

/**
 * Lays the window that holds [view] out as a 1080x2340 phone does (robolectric.properties gives the display its 420 dpi):
 * its decor measured at that size, or within it as far as its window's layout params ask.
 */
fun layOutAsPhone(view: android.view.View) = view.rootView.let { root ->
    val params = root.layoutParams
    fun spec(size: Int?, screen: Int) = android.view.View.MeasureSpec.makeMeasureSpec(if (size != null && size >= 0) size else screen,
        if (size == null || size != ViewGroup.LayoutParams.WRAP_CONTENT) android.view.View.MeasureSpec.EXACTLY else android.view.View.MeasureSpec.AT_MOST)
    root.measure(spec(params?.width, 1080), spec(params?.height, 2340))
    root.layout(root.left, root.top, root.left + root.measuredWidth, root.top + root.measuredHeight)
}

/**
 * Taps [view] as a user can: with its window laid out as a phone's ([layOutAsPhone]) and any scroll above it moved to
 * show it, the view must show with a size on the screen; else the tap is refused and the test fails. A pager's page
 * change that is still sliding (Robolectric draws no frames to end it) is first let settle, as the user waits for it.
 */
fun tapOnScreen(view: android.view.View) {
    val parents = generateSequence(view.parent as? android.view.View) { it.parent as? android.view.View }
    // The part of the view that each parent up to the window shows (its scroll taken), within the phone's screen.
    fun shown(): android.graphics.Rect? {
        layOutAsPhone(view)
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        val shown = android.graphics.Rect(0, 0, view.width, view.height)
        var child = view
        while (!shown.isEmpty) {
            val parent = child.parent as? ViewGroup ?: break
            shown.offset(child.left - parent.scrollX, child.top - parent.scrollY)
            if (!shown.intersect(0, 0, parent.width, parent.height)) return null
            child = parent
        }
        return shown.takeIf { view.isShown && !it.isEmpty && it.intersect(0, 0, 1080, 2340) }
    }
    if (shown() == null) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        parents.forEach { it.computeScroll(); it.computeScroll() }
    }
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
    checkNotNull(shown()) {
        "$name can't be tapped on a 1080x2340 phone: ${view.width}x${view.height}, shown ${view.isShown}, in " +
            parents.joinToString { "${it.javaClass.simpleName} ${it.width}x${it.height} at ${it.left},${it.top}" }
    }
    view.performClick()
}

/** [userId] joins live [liveId] on the room engine and takes its seat [index]; the test logs u1 in again after. */
fun takeSeatOnLive(userId: String, liveId: String, index: Int) {
    roomEngineLogin(userId)
    io.trtc.tuikit.atomicxcore.api.live.LiveListStore.shared().joinLive(liveId, null)
    io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore.create(liveId).takeSeat(index, null)
}

/** A finger's touch: a down/up pair sent to the window that holds [view], at window point [x], [y]; then the main looper idles. */
fun touchAt(view: android.view.View, x: Float, y: Float) {
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's touch ([touchAt]) at the middle of [view], which must show there on the window laid out as a phone's. */
fun touchOnScreen(view: android.view.View) {
    layOutAsPhone(view)
    val at = IntArray(2).also(view::getLocationInWindow)
    check(view.isShown && view.width > 0 && view.height > 0 && at[1] + view.height / 2 in 0 until 2340) { "${view.width}x${view.height} at ${at.toList()}" }
    touchAt(view, at[0] + view.width / 2f, at[1] + view.height / 2f)
}

/**
 * Taps [seat] through [tapOnScreen], then, once the seat sheet it opens shows it, the sheet's item [label] (clicked
 * directly, as the sheet's dialog window can't be laid out).
 */
fun tapSeatThen(seat: android.view.View, label: Int) {
    fun item(): android.view.View? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.allViews()
        ?.firstOrNull { it is android.widget.TextView && it.text == seat.context.getString(label) }
    tapOnScreen(seat)
    waitFor { item() != null }
    item()!!.performClick()
}

/** Clicks the seat invite panel's 邀请 on the row of the user named [name], once the panel, laid out as a phone's, lists them. */
fun inviteToSeat(name: String) {
    fun inviteButton(): android.view.View? {
        val panel = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: return null
        val list = panel.allViews().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().firstOrNull() ?: return null
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = panel.allViews().firstOrNull { it is android.widget.TextView && it.text == name }?.parent as? ViewGroup ?: return null
        return row.findViewById(com.callanex.uikit.livekit.R.id.invite_button)
    }
    waitFor { inviteButton() != null }
    inviteButton()!!.performClick()
}

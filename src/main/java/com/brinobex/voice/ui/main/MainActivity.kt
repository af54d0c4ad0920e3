/*
 * Hosts the main UI: a BottomNavigationView over a fragment container, with startup, session and
 * update work launched from the lifecycle callbacks. onCreate sends the user to SplashActivity
 * while remote config isn't ready. Otherwise it sets up edge-to-edge drawing and the tab,
 * back-stack and back-press listeners, and on a fresh start picks the first screen from the "dest"
 * and "design_serial" extras. The page methods build a fragment, hand it to switchFragment and
 * then set the bottom bar's visibility. switchFragment either stacks the fragment, toggles "tab_"
 * fragments with hide/show, or replaces the container. logout and showHome restart the task with
 * cleared flags.
 */
package com.brinobex.voice.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.gift.video.InsetsListener
import app.home.BackStackListener
import app.home.SocialLandingFragment
import app.inbox.LoginStateManager
import app.nav.TabSelectListener
import app.profile.AlbumFragment
import app.profile.GiftWallFragment
import app.room.RoomManager
import app.startup.AppInitTask
import app.startup.AppStartTask
import app.startup.BackgroundInitTask
import app.startup.BottomBarShowTask
import app.startup.BottomBarSyncTask
import app.startup.LifecycleStartTask
import app.startup.LoggedOutAction
import app.startup.RunnableTask
import app.startup.SheetHost
import app.store.AppStore
import app.update.doInstall
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.cloud.tuikit.engine.extension.internal.SmallJobRunnable
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.VersionDto
import com.brinobex.voice.ui.splash.SplashActivity
import kotlinx.coroutines.launch
import ui.home.GiftCoverUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class MainActivity : ViewportActivity() {
    /**
     * Assigned in onCreate only after the ready check, so it stays uninitialized when onCreate
     * bails out to the splash screen, and any method that touches it would then throw.
     */
    lateinit var bottom: BottomNavigationView
    /**
     * Maps a page serial to the last time, in milliseconds, when showTabPage stacked that page;
     * used for the 700 ms dedup, and entries are never removed.
     */
    val lastShownTimes = LinkedHashMap<Int, Long>()
    /**
     * True only while resetToSocialTab sets selectedItemId programmatically; reset to false right
     * after.
     */
    @JvmField var suppressTabCallback = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // 未初始化完成不能进主 UI：拉起 Splash 并结束
        if (!(application as VoiceApplication).remoteConfig.isReady()) {
            // Passing null instead of the saved state keeps the fragment manager from restoring
            // fragments into an activity that finishes at once.
            super.onCreate(null)
            // NEW_TASK together with CLEAR_TASK drops every activity in the task, so this
            // MainActivity does not stay behind the splash screen.
            startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // 沉浸式透明状态栏 + 深色状态栏图标
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Zero is a fully transparent colour.
        window.statusBarColor = 0
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // 底栏自行处理窗口 inset
        bottom = findViewById(R.id.bottom_nav)
        bottom.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(bottom, InsetsListener(7))
        ViewCompat.requestApplyInsets(bottom)
        // A null tint list keeps each tab icon in its own drawable colours instead of the
        // selection tint.
        bottom.itemIconTintList = null
        bottom.isItemActiveIndicatorEnabled = false
        bottom.setOnItemSelectedListener(TabSelectListener(14, this))

        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(2, this))

        lifecycleScope.launch(block = LifecycleStartTask(this))

        lifecycleScope.launch(block = BackgroundInitTask(this))

        onBackPressedDispatcher.addCallback(this, SheetHost(0, this))

        // 已登录时同步登录状态并启动会话相关任务
        val container = (application as VoiceApplication).container
        // onResume repeats this session check, so a logged-in start runs AppInitTask here and
        // AppStartTask there.
        if (container.sessionStore.session != null) {
            LoginStateManager.markLoggedIn()
            lifecycleScope.launch(block = AppInitTask(this))
        }

        // Only on a fresh start; after recreation the fragment manager restores the fragments and
        // no first screen is chosen. For "profile_init", "login" and "switch_account", the
        // matching page (3, 1 or 2) opens unstacked without the bottom bar, and the return skips
        // the design_serial handling; any other value falls through.
        if (savedInstanceState == null) {
            // 按 dest 决定首屏
            when (intent.getStringExtra("dest") ?: "home") {
                "profile_init" -> { showTabPage(3, addToStack = false, showBottomNav = false); return }
                "login" -> { showTabPage(1, addToStack = false, showBottomNav = false); return }
                "switch_account" -> { showTabPage(2, addToStack = false, showBottomNav = false); return }
            }
            val intentDesign = intent.getIntExtra("design_serial", -1)
            // A missing extra reads as -1, and so does 0 or any negative, which leads to
            // resetToSocialTab; for example serial 104 with target "g1" opens openDesignPage, and
            // with a blank target showTabPage(104).
            if (intentDesign > 0) {
                val targetId = intent.getStringExtra("target_id")
                if (targetId != null && !targetId.isBlank()) {
                    openDesignPage(intentDesign, targetId, addToStack = true)
                } else {
                    showTabPage(intentDesign, addToStack = true, showBottomNav = false)
                }
            } else {
                resetToSocialTab()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see its extras; unlike onCreate this path
        // ignores "dest" and leaves the screen alone when no design_serial is given.
        setIntent(intent)
        window.decorView.post(RunnableTask(this, 0))
        val intentDesign = intent.getIntExtra("design_serial", -1)
        if (intentDesign > 0) {
            val targetId = intent.getStringExtra("target_id")
            if (targetId != null && !targetId.isBlank()) {
                openDesignPage(intentDesign, targetId, addToStack = true)
            } else {
                showTabPage(intentDesign, addToStack = true, showBottomNav = false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors the onCreate guard; when config isn't ready, the activity is already finishing
        // and bottom was never assigned.
        if (!(application as VoiceApplication).remoteConfig.isReady()) return
        window.decorView.post(RunnableTask(this, 1))
        lifecycleScope.launch(block = BottomBarSyncTask(this))
        // 继续安装上次未完成的更新包
        val updateManager = (application as VoiceApplication).lazyStore.value
        val prefs = updateManager.prefs
        // For example pending_code 57 with pending_bytes 0 gives VersionDto(57, packageBytes =
        // null). Both keys are removed before the install is tried, so a saved entry is used at
        // most once, even when permission is missing.
        val pendingCode = prefs.getInt("pending_code", 0)
        if (pendingCode > 0) {
            val pendingBytes = prefs.getLong("pending_bytes", 0L)
            prefs.edit().remove("pending_code").remove("pending_bytes").apply()
            // From API 26 installing a package needs the install-from-unknown-sources grant;
            // without it only a toast is shown and the pending entry is already gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !updateManager.app.packageManager.canRequestPackageInstalls()) {
                AppToast.show("未允许安装应用，可点击“安装新版”重试")
            } else {
                val version = VersionDto(latestVersionCode = pendingCode, packageBytes = if (pendingBytes > 0L) pendingBytes else null)
                lifecycleScope.launch { updateManager.doInstall(version, this@MainActivity) }
            }
        }
        // 已登录时同步登录状态并启动会话相关任务
        if ((application as VoiceApplication).container.sessionStore.session != null) {
            LoginStateManager.markLoggedIn()
            lifecycleScope.launch(block = AppStartTask(this))
        }
    }

    /** 退出登录并重启到启动页；[switchAccount] 时改为进入切换账号页 */
    fun logout(switchAccount: Boolean) {
        val app = application as VoiceApplication
        val token = app.container.sessionStore.session?.refreshToken
        val container = app.container
        // A null or blank refresh token skips the remote logout and goes straight to the local
        // one.
        if (token != null && !token.isBlank()) {
            // 后台线程执行登出，最多等待 2 秒
            val latch = CountDownLatch(1)
            Thread(SmallJobRunnable(container, token, latch, 26), "voice-auth-logout").start()
            // Waits at most 2 s; a timeout result is ignored and runCatching swallows an
            // interrupt, so the logout thread may still be running when the code below clears
            // local state.
            runCatching { latch.await(2L, TimeUnit.SECONDS) }
        }
        // Local logout runs whatever the remote call's outcome.
        app.container.logout()
        AppStore.dispatch(LoggedOutAction)
        bottom.visibility = View.GONE
        val restartIntent = if (switchAccount) {
            // Relaunches this activity with dest "switch_account", which onCreate maps to page 2
            // with no bottom bar.
            Intent(this, MainActivity::class.java).putExtra("dest", "switch_account")
        } else {
            Intent(this, SplashActivity::class.java)
        }
        startActivity(restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** 打开带目标 ID 的设计页 */
    fun openDesignPage(serial: Int, targetId: String, addToStack: Boolean) {
        // The tag combines the page's layoutName with the target ID, so different targets of one
        // page get different tags.
        val page = DesignPages.bySerial(serial)
        switchFragment(
            GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, targetId, null, null, 0),
            "${page.layoutName}_$targetId",
            addToStack = addToStack,
        )
        bottom.visibility = View.GONE
    }

    /** 展示序号对应的页面；[showBottomNav] 为 false 时隐藏底导 */
    fun showTabPage(serial: Int, addToStack: Boolean, showBottomNav: Boolean) {
        // 7 号页面不走 Fragment，交给 RoomManager
        if (serial == 7) {
            RoomManager.refreshRoomsInBackground(this)
            return
        }
        // 加栈打开同一页面时 700ms 内去重
        if (addToStack) {
            val now = System.currentTimeMillis()
            if (now - (lastShownTimes[serial] ?: 0L) < 700L) return
            lastShownTimes[serial] = now
        }
        val page = DesignPages.bySerial(serial)
        // Tab 用固定 tag，复用已有实例
        val tag = if (addToStack) page.layoutName else "tab_$serial"
        switchFragment(
            GiftCoverUtils.newGiftDetailFragment(page.imageId, showBottomNav, null, null, null, null, 0),
            tag,
            addToStack = addToStack,
        )
        bottom.visibility = if (showBottomNav) View.VISIBLE else View.GONE
    }

    fun showSocialLandingTab() {
        // HOME_TAG starts with "tab_", so switchFragment reuses this instance through the
        // hide/show path instead of replacing it.
        val existing = supportFragmentManager.findFragmentByTag(HOME_TAG) as? SocialLandingFragment
        (existing ?: SocialLandingFragment()).apply {
            // pendingPageRestore stays true when the view or its pager doesn't exist yet, and is
            // cleared here only after the pager has moved to page 1.
            pendingPageRestore = true
            gamingSelected = true
            // 视图已创建时直接切回第 1 页
            if (view != null) {
                val pager = pages
                if (pager != null) {
                    pager.setCurrentItem(1, false)
                    pendingPageRestore = false
                }
            }
        }.also { switchFragment(it, HOME_TAG, addToStack = false) }
        bottom.visibility = View.VISIBLE
    }

    fun resetToSocialTab() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            // A null name with INCLUSIVE pops every entry; the pop is queued, not run at once.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        suppressTabCallback = true
        bottom.visibility = View.VISIBLE
        bottom.selectedItemId = R.id.tab_social
        suppressTabCallback = false
        showSocialLandingTab()
        window.decorView.post(RunnableTask(this, 2))
        lifecycleScope.launch(block = BottomBarShowTask(this))
    }

    fun showProfileAlbum(userId: String) {
        val tag = "profile_album_$userId"
        val existing = supportFragmentManager.findFragmentByTag(tag)
        // Only a visible fragment with this tag blocks the call; a hidden one lets a second copy
        // be added under the same tag.
        if (existing != null && existing.isVisible) return

        val fragment = AlbumFragment().apply {
            arguments = Bundle().apply {
                putString("user_id", userId)
            }
        }
        switchFragment(fragment, tag, addToStack = true)
        bottom.visibility = View.GONE
    }

    /**
     * The guild ID goes in the third factory argument and in the tag, so each guild gets its own
     * stacked entry.
     */
    fun showGuildPage(serial: Int, guildId: String) {
        val page = DesignPages.bySerial(serial)
        switchFragment(
            GiftCoverUtils.newGiftDetailFragment(page.imageId, false, guildId, null, null, null, 0),
            "${page.layoutName}_$guildId",
            addToStack = true,
        )
        bottom.visibility = View.GONE
    }

    /** 公会主页（设计页 104） */
    fun showGuildHome(guildId: String) {
        // Same as showGuildPage with serial 104.
        val page = DesignPages.bySerial(104)
        switchFragment(
            GiftCoverUtils.newGiftDetailFragment(page.imageId, false, guildId, null, null, null, 0),
            "${page.layoutName}_$guildId",
            addToStack = true,
        )
        bottom.visibility = View.GONE
    }

    /**
     * Same as openDesignPage with addToStack fixed to true.
     */
    fun showDesignPageForTarget(designSerial: Int, targetId: String) {
        val page = DesignPages.bySerial(designSerial)
        switchFragment(
            GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, targetId, null, null, 0),
            "${page.layoutName}_$targetId",
            addToStack = true,
        )
        bottom.visibility = View.GONE
    }

    /**
     * A null sceneCode still builds a tag, ending in "_scene_null".
     */
    fun showSceneDesignPage(designSerial: Int, sceneCode: String?) {
        val page = DesignPages.bySerial(designSerial)
        switchFragment(
            GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, null, null, sceneCode, 0),
            "${page.layoutName}_scene_$sceneCode",
            addToStack = true,
        )
        bottom.visibility = View.GONE
    }

    fun showGiftWall(userId: String) {
        val tag = "gift_wall_$userId"
        val existing = supportFragmentManager.findFragmentByTag(tag)
        if (existing != null && existing.isVisible) return
        val fragment = GiftWallFragment().apply {
            arguments = Bundle().apply { putString("user_id", userId) }
        }
        switchFragment(fragment, tag, addToStack = true)
        bottom.visibility = View.GONE
    }

    /** 叠加打开一个页面（加入返回栈，隐藏底导） */
    fun openOverlay(fragment: Fragment) {
        // Tagged by class simple name with no duplicate check, so two overlays of one class share
        // a tag.
        switchFragment(fragment, fragment.javaClass.simpleName, addToStack = true)
        bottom.visibility = View.GONE
    }

    /** 登录完成后进入主页：重建主页面，已登录的启动任务随之运行 */
    fun showHome() {
        // Starts a new cleared task, so onCreate runs again and repeats the remote-config and
        // session checks.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    // Other screens reach the page switches above under these names.
    fun navigate(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun openPage(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun openPage(serial: Int, targetId: String) = showDesignPageForTarget(serial, targetId)
    fun openPage(serial: Int, targetId: String, addToStack: Boolean) = openDesignPage(serial, targetId, addToStack)
    /**
     * Unlike the openDesignPage overload with a target ID, this one goes to showTabPage;
     * selectTab(serial) below defaults to a stacked page without the bottom bar.
     */
    fun openDesignPage(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun openDesignTarget(serial: Int, targetId: String, addToStack: Boolean) = openDesignPage(serial, targetId, addToStack)
    fun openTab(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun selectPage(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun selectTab(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun selectTab(serial: Int) = showTabPage(serial, addToStack = true, showBottomNav = false)
    fun showPage(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun showLoginStep(serial: Int, addToStack: Boolean, showBottomNav: Boolean) = showTabPage(serial, addToStack, showBottomNav)
    fun openGuild(guildId: String) = showGuildHome(guildId)
    fun enterHome() = showHome()
    fun onLoginSuccess() = showHome()
    fun logoutAndRestart(switchAccount: Boolean) = logout(switchAccount)
    fun onDialogConfirmed(switchAccount: Boolean) = logout(switchAccount)

    /** 切换并提交一个 Fragment：addToStack 时加入返回栈；tab_ 开头的标签复用已有实例并隐藏其它 tab；其余替换容器 */
    fun switchFragment(fragment: Fragment, tag: String, addToStack: Boolean) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fade is skipped for the first fragment and whenever ContentMotion is disabled.
        if (fragmentManager.fragments.isNotEmpty() && ContentMotion.enabled(this)) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
        if (addToStack) {
            // Added on top of whatever is in the container rather than replacing it; pressing back
            // pops this entry.
            transaction.add(R.id.container, fragment, tag)
            transaction.addToBackStack(tag)
        } else {
            // Tab path: every other visible "tab_" fragment is hidden, then the existing target is
            // shown or the new one added, so tabs keep their state.
            if (tag.startsWith("tab_")) {
                val target = fragmentManager.findFragmentByTag(tag) ?: fragment
                fragmentManager.fragments.forEach { f ->
                    val t = f.tag
                    if (f != target && t != null && t.startsWith("tab_") && !f.isHidden) {
                        transaction.hide(f)
                    }
                }
                if (!target.isAdded) {
                    transaction.add(R.id.container, target, tag)
                } else {
                    transaction.show(target)
                }
            } else {
                // replace removes every fragment in the container, hidden tabs included.
                transaction.replace(R.id.container, fragment, tag)
            }
        }
        // commit runs asynchronously; it throws IllegalStateException if called after the
        // activity's state has been saved.
        transaction.commit()
    }

    companion object {
        private const val HOME_TAG = "tab_social_landing"
        const val defaultFlag = 0

        /** Pages of the home entries: heartbeat (76), recommended (80) and companion search (151). */
        const val TAB_DATE = 76
        const val TAB_HALL = 80
        const val TAB_FORGET = 151
    }
}

/*
 * Routes an incoming share link to a screen. onCreate takes the room id from the link and saves it
 * with a timestamp in the pending_room_share preferences, then chooses where to go. If the current
 * version is not allowed, it opens the splash screen. If the profile is complete and the running
 * room screen shows the current room, it brings that screen to the front. Otherwise it opens the
 * main screen or the splash screen, depending on profile state. A link without a valid id opens
 * nothing, and the activity finishes on every path.
 */
package com.brinobex.voice.lantaren.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.splash.SplashActivity
import app.room.FloatingWindowManager
import app.room.RoomManager

/**
 * 分享链接入口：从 `<scheme>://room/{id}` 或 HTTPS `/api/v1/share/rooms/{id}` 链接中取出房间 id，
 * 记录为待处理分享后，优先把后台仍在运行的同一房间拉回前台，否则按登录资料状态跳主页或启动页。
 */
class NorreLorEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        // 带 userInfo 或显式端口的链接一律不处理。
        // 自定义 scheme 形态：`voiceapp://room/<roomId>`；HTTPS 形态：`/api/v1/share/rooms/<roomId>`。
        // 房间 id 去掉首尾空白后须符合 [A-Za-z0-9_-]{1,64}。
        val roomId: String? = data?.let { uri ->
            val isAuthorityUnsafe = !uri.userInfo.isNullOrEmpty() || uri.port != -1
            // A link with user info or an explicit port, such as :8443, gives null here, and the
            // activity then only finishes.
            if (isAuthorityUnsafe) null else {
                val segments = uri.pathSegments
                when {
                    uri.scheme == "voiceapp" && uri.host == "room" && segments.size == 1 -> segments[0]
                    // The HTTPS form needs exactly five segments with the first four fixed, so the
                    // path /api/v1/share/rooms/42 gives 42.
                    uri.scheme == "https" && uri.host == "api.voiceapp.example" &&
                        segments.size == 5 && segments.take(4) == listOf("api", "v1", "share", "rooms") ->
                        segments[4]
                    else -> null
                }?.trim()?.takeIf { it.matches(Regex("[A-Za-z0-9_-]{1,64}")) }
            }
        }
        if (roomId != null) {
            roomId
                .trim()
                .takeIf { it.matches(Regex("[A-Za-z0-9_-]{1,64}")) }
                ?.let {
                    // Stores the id with the current time in milliseconds under the keys id and
                    // at. apply writes in the background while navigation goes on.
                    getSharedPreferences("pending_room_share", MODE_PRIVATE).edit()
                        .putString("id", it)
                        .putLong("at", System.currentTimeMillis())
                        .apply()
                }

            val voiceApp = application as VoiceApplication
            // 当前版本不被允许时交给启动页处理。
            if (!voiceApp.remoteConfig.isCurrentVersionAllowed) {
                startActivity(
                    Intent(this, SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                )
                finish()
                return
            }
            val user = voiceApp.container.sessionStore.session
            if (user?.profileCompleted == true) {
                val activeRef = FloatingWindowManager.roomActivityRef
                // Only a live LantaRenActivity whose room id extra equals the current room
                // counts. A finishing or destroyed instance falls through to the normal route.
                val roomTask: Activity? = (activeRef?.get() as? LantaRenActivity)
                    ?.let { if (it.isFinishing || it.isDestroyed) null else it }
                    ?.takeIf { it.intent.getStringExtra("intent_key_room_id") == RoomManager.currentRoomId }
                // startActivity 失败时继续走下方的常规跳转。
                if (roomTask != null && runCatching {
                        // Copies the room screen's own intent, so REORDER_TO_FRONT brings the
                        // existing instance forward with the foreground-only extra added. If
                        // startActivity throws, runCatching gives false and the normal route below
                        // runs.
                        val intent = Intent(roomTask.intent).apply {
                            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("intent_key_foreground_only", true)
                        }
                        startActivity(intent)
                        true
                    }.getOrDefault(false)) {
                    finish()
                    return
                }
            }
            // Also reached when the profile is complete but no matching room screen is found. A
            // complete profile goes to the main screen; anything else, including no session, goes
            // to the splash screen.
            val target = if (user?.profileCompleted == true) {
                MainActivity::class.java
            } else {
                SplashActivity::class.java
            }
            startActivity(Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        // Finishing here on every remaining path keeps this entry screen out of the back stack.
        finish()
    }
}

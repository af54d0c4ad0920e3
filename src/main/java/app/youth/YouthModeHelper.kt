/*
 * Refreshes the signed-in account's youth-mode flag from the server and enforces it on the current
 * screen. It closes the chat screens by class name, leaves the room when the mode goes from off to
 * on, and, when the caller asks, shows a dialog inviting the user to turn the mode on.
 * refreshYouthMode updates YouthModeGate before calling checkActivity, so the check sees the new
 * value. The dialog is limited twice: lastPromptAccount in memory per account, and a shared
 * preference holding the last day it was shown.
 */
package app.youth

import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.ui.youth.YouthModeActivity
import kotlinx.coroutines.Job
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDate
import java.util.concurrent.CancellationException

internal object YouthModeHelper {
    var currentActivity: Activity? = null

    /**
     * Does nothing while the gate is off. It matches by simple class name only, so a subclass with
     * another name is not closed.
     */
    fun checkActivity(activity: Activity) {
        if (!YouthModeGate.enabled()) return
        when (activity.javaClass.simpleName) {
            in setOf("TUIC2CChatActivity", "TUIGroupChatActivity", "TUIForwardChatActivity") -> {
                AppToast.show("青少年模式下暂不可私聊")
                activity.finish()
            }
        }
    }

    /**
     * Returns at once when there is no session or no userId. Any other failure is swallowed except
     * cancellation.
     */
    suspend fun refreshYouthMode(activity: Activity, promptOnOff: Boolean) {
        val app = activity.application as VoiceApplication
        val session = app.container.sessionStore.session ?: return
        val account = session.userId ?: return
        try {
            val envelope = app.container.settingApi.youthMode()
            if (envelope.code != 0 || envelope.data == null) return
            // The request suspends, so the session may have changed meanwhile. A reply fetched for
            // an earlier account is dropped.
            if (app.container.sessionStore.session?.userId != account) return
            // Read before update so an off-to-on switch can be seen: gate false and server true
            // leaves the room once, while a gate already true does not.
            val wasEnabled = YouthModeGate.enabled()
            // When update returns false, nothing else runs: no room exit, no activity check and no
            // prompt.
            if (!YouthModeGate.update(account, envelope.data!!.enabled, envelope.data!!.revision)) return
            if (envelope.data!!.enabled && !wasEnabled) {
                RoomManager.muteAndLeaveRoom()
            }
            checkActivity(activity)
            // The prompt is only tried when the caller asks and the mode is off. The poller always
            // passes false.
            if (promptOnOff && lastPromptAccount != account && !envelope.data!!.enabled) {
                // Set before the daily check, so even when today's prompt was already shown, this
                // account is not tried again in this process.
                lastPromptAccount = account
                // 每个账号每天最多提示一次
                val prefs = activity.getSharedPreferences("youth_mode_prompt", Activity.MODE_PRIVATE)
                // ISO date in the device's zone, compared as a plain string, so any other day
                // string, including one from a changed clock, allows a new prompt.
                val today = LocalDate.now().toString()
                if (prefs.getString(account, null) != today && !activity.isFinishing) {
                    // The day is recorded before the dialog is built, so a failure while showing
                    // still counts as shown.
                    prefs.edit().putString(account, today).apply()
                    val metrics = activity.resources.displayMetrics
                    // Truncates: at density 2.75, dp(26) is 71.5, stored as 71 px.
                    fun dp(value: Int): Int = (value * metrics.density).toInt()

                    val card = LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                        setPadding(dp(24), dp(8), dp(24), dp(24))
                        background = GradientDrawable().apply {
                            setColor(Color.WHITE)
                            cornerRadius = dp(26).toFloat()
                        }
                    }
                    val builder = DialogBuilder(activity)
                    builder.setView(card)
                    // Created before the buttons are added so their click listeners can capture
                    // it.
                    val dialog = builder.create()

                    card.addView(
                        ImageView(activity).apply {
                            setImageResource(R.drawable.youth_mode_art)
                            adjustViewBounds = true
                        },
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(142)),
                    )
                    card.addView(
                        TextView(activity).apply {
                            text = "青少年模式"
                            textSize = 19f
                            setTextColor(0xFF191919.toInt())
                            gravity = Gravity.CENTER
                        },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                    card.addView(
                        TextView(activity).apply {
                            text = "为保护未成年人健康成长，可由监护人设置独立密码。开启后保留浏览与客服，限制消费、开播上麦及私聊互动。"
                            textSize = 14f
                            setTextColor(0xFF6E6D7F.toInt())
                            gravity = Gravity.CENTER
                            setPadding(0, dp(14), 0, dp(8))
                        },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                    card.addView(
                        TextView(activity).apply {
                            text = "开启青少年保护模式  ›"
                            textSize = 15f
                            setTextColor(0xFF766BFF.toInt())
                            gravity = Gravity.CENTER
                            setPadding(0, dp(12), 0, dp(16))
                            // The dialog is dismissed first, then the youth-mode screen opens on
                            // top of this activity.
                            setOnClickListener {
                                dialog.dismiss()
                                activity.startActivity(Intent(activity, YouthModeActivity::class.java))
                            }
                        },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                    card.addView(
                        TextView(activity).apply {
                            text = "我知道啦"
                            textSize = 16f
                            setTextColor(Color.WHITE)
                            gravity = Gravity.CENTER
                            background = GradientDrawable().apply {
                                setColor(0xFF766BFF.toInt())
                                cornerRadius = dp(24).toFloat()
                            }
                            setOnClickListener { dialog.dismiss() }
                        },
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46)),
                    )

                    // The window is sized after show(). The transparent background lets the card's
                    // rounded corners show. Width example: 1080 px at density 3 gives 1080 - 264 =
                    // 816 px.
                    dialog.show()
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.window?.setLayout(metrics.widthPixels - dp(88), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the caller's coroutine is not swallowed by the catch below.
            throw e
        } catch (e: Exception) {
            // 失败时静默忽略
        }
    }

    private var lastPromptAccount: String? = null
    var job: Job? = null
}

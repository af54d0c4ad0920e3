/*
 * Routes view clicks to one of many actions across several screens, chosen by an integer kind
 * fixed when the listener is built. The target and payload fields carry the objects each action
 * needs, and onClick casts them to the types that kind expects. Some actions only call a callback,
 * a lambda or an adapter hook, while others change shared state such as the voice playback
 * manager, dialogs or preferences. If a caller pairs a kind with the wrong objects, onClick fails
 * with a ClassCastException instead of doing nothing.
 */
package app.voice.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tencent.qcloud.tuicore.TUICore
import com.brinobex.voice.R
import com.brinobex.voice.core.network.ActiveRedPacketItem
import com.brinobex.voice.core.network.AuctionQueueEntry
import com.brinobex.voice.core.network.IxnoZaEntry
import com.brinobex.voice.core.network.RoomInfoMemberDto
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.ui.web.WebActivity
import com.brinobex.voice.ui.youth.YouthModeActivity
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.live.LanriTorLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.impl.view.call.grid.e_2
import io.trtc.tuikit.atomicxcore.impl.view.call.grid.i
import kotlinx.coroutines.launch
import ui.home.MultiTypeRecyclerAdapter
import lanritor.LanriTorCandidateAdapter
import app.live2.CandidateStatus
import app.live2.LanriTorCandidate
import app.live.CompletionHandlerAdapter
import app.lantaren.content.RoomMediaContent
import app.lantaren.content.UserInfoCallback
import app.lantaren.content.LantaRenEmojiPack
import dialog.DeviceIdHolder
import app.face.state.LantaRenFunction
import app.luckywheel.LuckyWheelView
import app.luckywheel.RetryAction
import gift.playback.MediaPrepareListener
import app.redpacket.RedPacketOverlay
import app.room.RoomManager
import app.game.room.RoomManagePanel
import app.lantaren.ui2.ActionCell
import app.lantaren.ui2.DetailedActionCell
import app.lantaren.ui2.IxnoZaPanel
import app.lantaren.ui2.LeaveManagedRoom
import app.lantaren.ui2.MoreMenuAdapter
import app.lantaren.ui2.OnlineRosterView
import app.lantaren.ui2.RoomActionLambda
import app.lantaren.ui2.RoomExitCheckJob
import app.lantaren.ui2.RoomInfoSheet
import app.lantaren.ui2.RoomInfoSnapshot
import app.lantaren.ui2.RoomUserAction
import app.lantaren.ui2.PickerSeat
import app.lantaren.ui2.SeatPickerDialog
import app.ranges.VoiceUtils
import app.barrage.ui2.AlbumFragment
import app.barrage.ui2.PlaybackCompletionListener
import app.barrage.ui2.PlaybackErrorListener
import app.barrage.ui2.VoicePlayView
import app.barrage.ui2.VoicePlaybackManager

/**
 * Click listener shared by several screens; [kind] selects the action,
 * [target] and [payload] carry the objects that action works on.
 */
class ClickListener : View.OnClickListener {

    /**
     * Picks the branch in onClick; 28 and any value without its own branch end up in the final
     * else branch.
     */
    val kind: Int
    /**
     * Untyped so one class can serve every action; the object type each kind expects is fixed only
     * by the casts in onClick.
     */
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        // General constructor: the caller must pass a target and payload that match the casts in
        // the branch for this kind.
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Shortcut for the bid step action: kind 5 with the price text view as target and the activity
     * as payload.
     */
    constructor(activity: LantaRenFlyActivity, bidPriceView: TextView) {
        kind = 5
        target = bidPriceView
        payload = activity
    }

    /**
     * Shortcut for the auction queue action (kind 18): the listener is invoked with the item on
     * each click.
     */
    constructor(listener: (AuctionQueueEntry) -> Unit, item: AuctionQueueEntry) {
        kind = 18
        target = listener
        payload = item
    }

    /**
     * Needed because lambdas and lists of a given generic type are cast from Any?, which the
     * compiler cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Hides the tapped text, shows the web host, then loads the page named by the
                // intent extra; a missing extra is passed on as an empty code.
                val textView = target as TextView
                val activity = payload as WebActivity
                textView.visibility = View.GONE
                activity.findViewById<View>(R.id.web_host)?.visibility = View.VISIBLE
                val cmsCode = activity.intent.getStringExtra("extra_cms_code") ?: ""
                activity.loadContentInto(activity.findViewById(R.id.tv_page_title), cmsCode)
            }
            1 -> {
                // The dialog is dismissed before the youth mode screen starts, so the dialog does
                // not stay open behind the new screen.
                val dialogRef = target as Dialog
                val mActivity = payload as Activity
                dialogRef.dismiss()
                mActivity.startActivity(Intent(mActivity, YouthModeActivity::class.java))
            }
            2 -> {
                val devicePermissionManager = target as DeviceIdHolder
                devicePermissionManager.callback(payload as SeatInfo)
            }
            3 -> {
                i.a(target as i, payload as e_2, v)
            }
            4 -> {
                // Only a candidate still in UNKNOWN status is invited. It is set to INVITING and
                // redrawn before the request goes out, so tapping again while the request is
                // pending sends nothing more.
                val candidate = target as LanriTorCandidate
                val adapter = payload as LanriTorCandidateAdapter
                if (candidate.status == CandidateStatus.UNKNOWN) {
                    candidate.status = CandidateStatus.INVITING
                    adapter.notifyDataSetChanged()
                    // The connection request uses the live room that is current at click time; the
                    // completion adapter gets the adapter and candidate so it can update both with
                    // the result.
                    val liveId = (com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion) as LiveInfo).liveID
                    val lanriTorStore = LanriTorStore.create(liveId)
                    val liveingLayout = LanriTorLayoutTemplate.HOST_DYNAMIC_GRID
                    lanriTorStore.requestHostConnection(candidate.userId, liveingLayout, 10, "", CompletionHandlerAdapter(6, adapter, candidate))
                }
            }
            5 -> {
                val activity = payload as LantaRenFlyActivity
                val bidPriceView = target as TextView
                // Does nothing while the activity is finishing, a price is loading, or the last
                // price load failed.
                if (!activity.finishing && !activity.priceLoading) {
                    if (!activity.priceFailed) {
                        val longValue = activity.bidPrice
                        // Raises the bid by one step of 100 only if the current price is positive
                        // and a multiple of 100, and only up to a cap that keeps the sum from
                        // overflowing Long. For example, 500 becomes 600. A price of 550 or 0
                        // gives null, so the bid, the text and the UI stay unchanged.
                        val minStep: Long? = if (longValue > 0L && longValue <= 9223372036854775800L && longValue % 100L == 0L && longValue <= 9223372036854775700L) {
                            longValue + 100L
                        } else {
                            null
                        }
                        if (minStep != null) {
                            activity.bidPrice = minStep
                            bidPriceView.text = minStep.toString()
                            activity.refreshUi()
                        }
                    }
                }
            }
            6 -> {
                val wheelView = target as LuckyWheelView
                val imageButton = payload as ImageButton
                // Flips sound, saves the new value under "sound" so it lasts, then prepares or
                // stops audio to match. The icon and accessibility text are then set from the same
                // new value.
                wheelView.soundOn = !wheelView.soundOn
                wheelView.preferences.edit().putBoolean("sound", wheelView.soundOn).apply()
                if (wheelView.soundOn) {
                    wheelView.audioController.prepare()
                } else {
                    wheelView.audioController.stop()
                }
                imageButton.setImageResource(if (wheelView.soundOn) R.drawable.wheel_sound_on else R.drawable.wheel_sound_off)
                imageButton.contentDescription = if (wheelView.soundOn) "\u5173\u95ed\u8f6c\u76d8\u97f3\u6548" else "\u5f00\u542f\u8f6c\u76d8\u97f3\u6548"
            }
            7 -> {
                val retryAction = payload as RetryAction
                (target as Dialog).dismiss()
                retryAction.invoke()
            }
            8 -> {
                val loadEvent = payload as LantaRenFunction
                (target as TextView).isEnabled = false
                loadEvent.invoke()
            }
            9 -> {
                val item = payload as LantaRenEmojiPack
                (target as AlbumFragment).onSendListener.invoke(item)
            }
            10 -> {
                val voicePlayView = target as VoicePlayView
                val mediaContent = payload as RoomMediaContent
                val currentVoiceUrl = voicePlayView.label
                val url = mediaContent.url
                // Acts as a toggle: tapping the view that is already playing only stops it.
                // Tapping another view stops the current playback first and then starts this one.
                if (VoicePlaybackManager.currentView === voicePlayView) {
                    VoicePlaybackManager.stop(null)
                } else {
                    VoicePlaybackManager.stop(null)
                    // The token is read after stop and given to every player listener. The catch
                    // block below uses it to check that no newer playback has started before it
                    // stops anything or shows the toast.
                    val token = VoicePlaybackManager.playToken
                    val mediaPlayer = MediaPlayer()
                    VoicePlaybackManager.mediaPlayer = mediaPlayer
                    VoicePlaybackManager.currentView = voicePlayView
                    voicePlayView.playing = true
                    val tick = voicePlayView.tick
                    // Removing the tick before posting it leaves only one pending tick for this
                    // view.
                    voicePlayView.removeCallbacks(tick)
                    voicePlayView.post(tick)
                    voicePlayView.invalidate()
                    try {
                        mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(1).build())
                        mediaPlayer.setOnPreparedListener(MediaPrepareListener(token, voicePlayView, currentVoiceUrl))
                        mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(token))
                        mediaPlayer.setOnErrorListener(PlaybackErrorListener(token, voicePlayView))
                        mediaPlayer.setDataSource(url)
                        mediaPlayer.prepareAsync()
                    } catch (e: Exception) {
                        // Errors thrown while setting up or preparing the player end playback and
                        // show a toast only if the token is still current. A newer playback is
                        // left alone.
                        if (token == VoicePlaybackManager.playToken) {
                            VoicePlaybackManager.stop(null)
                            AtomicToast.show(
                                voicePlayView.context,
                                "\u8bed\u97f3\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5",
                                AtomicToast.Style.WARNING,
                                duration = AtomicToast.Duration.LONG,
                            )
                        }
                    }
                }
            }
            11 -> {
                val overlay = target as RoomManagePanel
                val packetId = (payload as ActiveRedPacketItem).packetId
                // The panel is marked dismissed before the red packet overlay opens and before the
                // panel closes. The overlay gets the panel's activity, room id and extra callback.
                overlay.dismissed = true
                RedPacketOverlay(overlay.activity, overlay.roomId as String?, packetId, overlay.extra as () -> Unit).show()
                overlay.dismiss()
            }
            12 -> {
                val adapter = target as MultiTypeRecyclerAdapter
                val barrage = payload as Barrage
                (adapter.extra as UserInfoCallback?)?.onUserInfo(barrage.sender)
            }
            13 -> {
                val userId = target as String
                val name = payload as String
                // Admins get no user card. The id is trimmed, and an id that is empty after
                // trimming is skipped, before the event is sent through TUICore with the id in the
                // params map.
                if (!VoiceUtils.isAdmin(userId, name)) {
                    val trimmedId = userId.trim()
                    if (trimmedId.isNotEmpty()) {
                        val params = HashMap<String, Any>()
                        params["userId"] = trimmedId
                        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", params)
                    }
                }
            }
            14 -> {
                val picker = target as SeatPickerDialog
                val seat = payload as PickerSeat
                // Taps are ignored while the picker is loading. Otherwise the tapped seat becomes
                // the selection and the seat list is drawn again.
                if (!picker.loading) {
                    picker.selectedUserId = seat.id
                    picker.renderSeats()
                    picker.setSeats(picker.seats as List<PickerSeat>, false)
                }
            }
            15 -> {
                val roomView = target as RoomExitSidebarView
                val room = payload as RoomView
                roomView.onRoom(room)
            }
            16 -> {
                val roomIdString = payload as app.liveroom2.LantaRenOnlineMember
                (target as OnlineRosterView).listener.invoke(roomIdString)
            }
            17 -> {
                val entry = payload as AuctionQueueEntry
                (target as (AuctionQueueEntry) -> Unit).invoke(entry)
            }
            18 -> {
                (target as (AuctionQueueEntry) -> Unit).invoke(payload as AuctionQueueEntry)
            }
            19 -> {
                // The target lambda works as a guard: the payload action runs only when it returns
                // true.
                if ((target as RoomActionLambda).invoke() as Boolean) {
                    (payload as RoomActionLambda).invoke()
                }
            }
            20 -> {
                // Same guard as the previous branch, but the action runs through the user action's
                // run lambda.
                if ((target as RoomActionLambda).invoke() as Boolean) {
                    ((payload as RoomUserAction).run as () -> Unit).invoke()
                }
            }
            21 -> {
                val roomCode = target as String
                val roomInfoSheet = payload as RoomInfoSheet
                // The room code is copied to the clipboard unless it equals the literal it is
                // compared with here.
                if (roomCode != "\u2014") {
                    (roomInfoSheet.activity.getSystemService("clipboard") as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText("\u623f\u95f4ID", roomCode))
                }
            }
            22 -> {
                val ixnoZaEntry = target as IxnoZaEntry
                val ixnoZaPanel = payload as IxnoZaPanel
                // Tapping the room the panel already shows does nothing. Any other room closes the
                // panel and then opens that room.
                if (ixnoZaEntry.roomId != ixnoZaPanel.roomId) {
                    ixnoZaPanel.dismiss()
                    RoomManager.openGiftRoom(ixnoZaPanel.activity, ixnoZaEntry.roomId, null)
                }
            }
            23 -> {
                val roomInfoSheet = target as RoomInfoSheet
                val owner = (payload as RoomInfoSnapshot).ownerId
                roomInfoSheet.openUserCard(owner)
            }
            24 -> {
                val roomInfoSheet = target as RoomInfoSheet
                val userId = (payload as RoomInfoMemberDto).userId
                roomInfoSheet.openUserCard(userId)
            }
            25 -> {
                val activity = target as LantaRenManageListActivity
                val room = payload as RoomView
                // The leave job runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch(block = LeaveManagedRoom(activity, room, null))
            }
            26 -> {
                val roomManagePanel = target as RoomManagePanel
                val room = payload as RoomView
                // The exit check runs in the panel's own scope, not the activity's.
                roomManagePanel.scope.launch { RoomExitCheckJob(roomManagePanel, room).check() }
            }
            27 -> {
                val moreMenuAdapter = target as MoreMenuAdapter
                // Sends the selected cell's action to the adapter's selection callback.
                moreMenuAdapter.onItemSelected.invoke((payload as ActionCell).action)
            }
            else -> {
                // Also the fallback for any kind that has no branch of its own; it expects a
                // detailed action cell as payload.
                val moreMenuAdapter = target as MoreMenuAdapter
                moreMenuAdapter.onItemSelected.invoke((payload as DetailedActionCell).action)
            }
        }
    }
}

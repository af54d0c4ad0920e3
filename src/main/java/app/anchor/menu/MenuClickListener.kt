/*
 * One View.OnClickListener serves many buttons. The constructor's kind picks a branch in onClick,
 * and that branch casts target to the type it expects, so kind and target must be paired correctly
 * when the listener is created. Branches call the target directly, open dialogs or popovers built
 * from the target's context and room id, or launch coroutines. Settings clicks (kind 2) branch
 * again on the clicked view's Int tag, and popovers built for the settings adapter are cached on
 * it and reused on later clicks.
 */
package app.anchor.menu

import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anchorlistener.AnchorMenuListener
import livekit.settings.MirrorSwitchAction
import livekit.settings.SettingsAdapter
import app.live2.LiveStreamManager
import barrage.BarrageInputPanel
import app.dialog.BeautyDialogHelper
import app.dispatch.tasks.MusicPlayJob
import app.dispatch.tasks.RelationView
import app.music.MusicListAdapter
import music.MusicService
import app.prefs.MultiCallback
import app.clicks.CancelCoGuestPopover
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.view.EmojiEditText
import com.callanex.uikit.livekit.features.audienceview.AudienceOverlayView
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.roomstate.PipTogglePopover
import popover.SchedulePopoverA
import app.lantaren.action.RelationPopup
import app.tornerix.DataReporter
import roomdialog.LiveRoomDialog
import app.game.room.RoomManagePanel
import settingspanel.RoomSettingsPanel
import app.lantaren.ui2.NoticeBanner
import lantaren.RoomAdminLoader
import app.lantaren.ui2.RoomMemberActionSheet
import app.lantaren.ui2.PickerSeat
import app.lantaren.ui2.SeatPickerDialog

// Shared click handler; kind selects the target type and the action taken
class MenuClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Branch order does not matter; any kind not listed, including negative ones, falls to
        // else and expects a RoomMemberActionSheet.
        when (kind) {
            0 -> {

                val anchorStore = target as LiveStreamManager
                // Notify live listeners and drop the ones that were garbage collected
                val listeners = anchorStore.listeners
                // Dead references are only gathered during the loop and removed in one removeAll
                // afterwards, so listeners is not changed while it is being iterated.
                val clearedRefs = ArrayList<WeakReference<AnchorMenuListener>>()
                for (ref in listeners) {
                    val listener = ref.get()
                    if (listener == null) {
                        clearedRefs.add(ref)
                        continue
                    }
                    (listener as VideoLiveAnchorActivity).onTopRightViewClick()
                }
                listeners.removeAll(clearedRefs)
            }
            1 -> {

                // A null inputView makes the ?. call below skip the delete; a non-null view of
                // another type fails the cast.
                val barrageInputPanel = target as BarrageInputPanel
                // Simulate backspace key event via EmojiEditText.onKeyDown
                val emojiEditText = barrageInputPanel.inputView as EmojiEditText?
                emojiEditText?.onKeyDown(
                    KeyEvent.KEYCODE_DEL,
                    KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                )
            }
            5 -> {

                // target may be any zero-argument function; its result is ignored.
                val fn = target as Function0<*>
                fn.invoke()
            }
            6 -> {

                val roomManagePanel = target as RoomManagePanel
                // The dismissed flag makes this branch act once: a later click closes nothing and
                // does not run extra again.
                if (!roomManagePanel.dismissed) {
                    roomManagePanel.dismissed = true
                    roomManagePanel.close()
                    // extra must hold a Function0, and it runs only after the panel has been
                    // closed.
                    val extraFn = roomManagePanel.extra as Function0<*>
                    extraFn.invoke()
                }
            }
            8 -> {

                // Unlike kind 6, this closes without checking or setting dismissed and never runs
                // extra, so it acts on every click.
                val roomManagePanel = target as RoomManagePanel
                roomManagePanel.close()
            }
            2 -> {

                val adapter = target as SettingsAdapter
                // The clicked view's tag must be an Int naming the action; a missing tag fails the
                // cast, and values outside 0 to 6 match no branch and do nothing.
                val action = view.tag as Int

                val context = adapter.context
                val liveStreamManager = adapter.liveStreamManager
                val settingsDialog = adapter.settingsDialog

                when (action) {
                    0 -> {

                        settingsDialog.dismiss()
                        // Show beauty dialog
                        BeautyDialogHelper.show(context)
                    }
                    2 -> {

                        // Requests the opposite of the current facing, e.g. isFrontCamera true
                        // leads to switchCamera(false).
                        val isFrontCamera = DeviceStore.shared().deviceState.isFrontCamera.value
                        DeviceStore.shared().switchCamera(!isFrontCamera)
                    }
                    3 -> {

                        settingsDialog.dismiss()
                        // The popover offers the three mirror types in this order, and
                        // MirrorSwitchAction receives the choice.
                        val list = listOf(MirrorType.AUTO, MirrorType.ENABLE, MirrorType.DISABLE)
                        val popover = SchedulePopoverA(context, list)
                        popover.listener = MirrorSwitchAction()
                        popover.show()
                    }
                    4 -> {

                        settingsDialog.dismiss()
                        // The room id is read at click time, so each dialog gets the current room.
                        val roomId = liveStreamManager.roomInfo.roomId
                        LiveRoomDialog(context, roomId).show()
                    }
                    5 -> {

                        settingsDialog.dismiss()
                        val roomId = liveStreamManager.roomInfo.roomId
                        PipTogglePopover(context, roomId).show()
                    }
                    1 -> {

                        settingsDialog.dismiss()
                        // The settings panel and its popover are built only while mainPopover is
                        // null; later clicks reuse the cached popover and just show it again.
                        val mainPopOverInstance = adapter.mainPopover
                        if (mainPopOverInstance == null) {
                            val atomicPopover = AtomicPopover(context)
                            adapter.mainPopover = atomicPopover
                            val contentView = RoomSettingsPanel(context)
                            contentView.bindRoom(liveStreamManager.roomInfo.roomId)
                            // The back button is handled by a MultiCallback given code 10 and the
                            // adapter.
                            contentView.setOnBackButtonClickListener(MultiCallback(10, adapter))
                            adapter.mainPopover?.setContent(contentView)
                        }
                        adapter.mainPopover?.show()
                    }
                    6 -> {

                        // Background music panel
                        settingsDialog.dismiss()
                        // Same caching as action 1, but on subPopover; the local name
                        // mainPopOverInstance refers to subPopover here.
                        val mainPopOverInstance = adapter.subPopover
                        if (mainPopOverInstance == null) {
                            val atomicPopover = AtomicPopover(context)
                            adapter.subPopover = atomicPopover
                            val musicView = RelationView(context, null, 0)
                            // The layout is inflated into musicView with attachToRoot true, so
                            // findViewById on musicView finds rv_music_list.
                            LayoutInflater.from(context).inflate(R.layout.livekit_anchor_bgm_panel, musicView, true)
                            val liveID = liveStreamManager.roomInfo.roomId
                            // bgmStore must be set before the adapter is built, because
                            // MusicListAdapter receives musicView.bgmStore.
                            musicView.bgmStore = MusicService(liveID)
                            val recyclerView = musicView.findViewById<RecyclerView>(R.id.rv_music_list)
                            recyclerView.layoutManager = LinearLayoutManager(musicView.context)
                            val musicListAdapter = MusicListAdapter(musicView.context, musicView.bgmStore)
                            musicView.frameImage = musicListAdapter
                            recyclerView.adapter = musicListAdapter
                            // Only on first build: a non-empty id starting with "voice_" reports
                            // one metric; any other id, including an empty one, reports the other.
                            if (!TextUtils.isEmpty(liveID) && liveID.startsWith("voice_")) {
                                DataReporter.reportKeyMetric(191016)
                            } else {
                                DataReporter.reportKeyMetric(190018)
                            }

                            // MusicPlayJob is built and invoked inside a new coroutine on the main
                            // dispatcher; the returned Job is kept on musicView.data.
                            val job = CoroutineScope(Dispatchers.Main).launch { MusicPlayJob(musicView)() }
                            musicView.data = job
                            adapter.subPopover?.setContent(musicView)
                        }
                        adapter.subPopover?.show()
                    }
                }
            }
            3 -> {

                val audienceOverlayView = target as AudienceOverlayView
                // audienceStore is lateinit; nothing to show until it has been set
                val audienceStore = try {
                    audienceOverlayView.audienceStore
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                // With a store available, a CancelCoGuestPopover opens in the overlay's context;
                // otherwise the click does nothing.
                if (audienceStore != null) {
                    val context = audienceOverlayView.context
                    CancelCoGuestPopover(context, audienceStore).show()
                }
            }
            4 -> {

                val seatPickerDialog = target as SeatPickerDialog
                // Finds the first eligible seat whose id equals selectedUserId; while loading is
                // true no seat matches. Example: seats [A ineligible, B eligible with id u1],
                // selectedUserId u1, loading false, so B is chosen and callback gets u1.
                val iterator = (seatPickerDialog.seats as List<PickerSeat>).iterator()
                var foundSeat: PickerSeat? = null
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    val seat = element
                    if (!seat.eligible) continue
                    val selectedExpr = seatPickerDialog.selectedUserId
                    if (seat.id == selectedExpr && !seatPickerDialog.loading) {
                        foundSeat = element
                        break
                    }
                }
                val foundSeat2 = foundSeat
                if (foundSeat2 != null) {
                    val id = foundSeat2.id
                    // A null seat id can match a null selectedUserId, but a null id never reaches
                    // the callback.
                    if (id != null) {
                        val callback = seatPickerDialog.callback
                        callback.invoke(id)
                    }
                }
            }
            7 -> {
                val lantaRenManageListActivity = target as LantaRenManageListActivity
                // Closes the activity given as target.
                lantaRenManageListActivity.finish()
            }
            9 -> {

                val noticeBanner = target as NoticeBanner
                // The popup is built on the banner's activity and opened with
                // showHeartbeatSheet(true).
                val ctx = noticeBanner.activity
                val relationPopup = RelationPopup(ctx)
                relationPopup.showHeartbeatSheet(true)
            }
            else -> {

                val roomMemberActionSheet = target as RoomMemberActionSheet
                // The loader runs in the action sheet's own scope, so its lifetime follows that
                // scope rather than this click.
                roomMemberActionSheet.scope.launch {
                    RoomAdminLoader(roomMemberActionSheet).run()
                }
            }
        }
    }
}

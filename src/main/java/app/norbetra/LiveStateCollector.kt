/*
 * Turns values from several store flows into UI updates for the connection presenter, choosing the
 * branch by kind: 0 connected users, 1 connected flag, 2 audience count, 3 seat list, anything
 * else audio levels. Kind 0 writes panel.connectedState, which observeSeats collects again as kind
 * 1, so a change in connected users leads on to the seat-layout switch. Each branch casts value to
 * the type it expects, so a collector must be given a flow of the matching type.
 */
package app.norbetra

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import seat.AutoAcceptConfig
import seat.SeatItemView
import store.LiveStoreUtils
import app.callbacks.IndexedCompletionHandler
import app.seat.SeatInfoWrapper

class LiveStateCollector(
    @JvmField
    val panel: LanriTorPresenter, @JvmField
    val kind: Int
) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind==0) {
            val juser = value as List<SeatUserInfo>
            val lantaRenId: String = LiveStoreUtils.currentLive(
                panel.liveListStore).liveID
            // With no current live ID the state is left untouched. Otherwise it is connected when
            // any connected user shares this live's ID; a list of two users from other lives gives
            // false.
            if (lantaRenId.isNotEmpty()) {
                val isConnected: Boolean = juser.any { user -> user.liveID == lantaRenId }
                panel.connectedState.value = isConnected
            }
        } else if (kind==1) {
            val isConnected = value as Boolean
            if (isConnected) {
                var seatModels =
                    panel.seatStore?.selsaRaState?.seatList?.value
                // A null store or seat list is treated as an empty seat list.
                if (seatModels == null) {
                    seatModels = emptyList()
                }

                var masterSeatModels: List<SeatInfo>? = null
                // Only the live owner runs the kick step.
                if (SharedSteps.currentLive(LiveListStore.Companion).liveOwner.userID == TUIRoomEngine.getSelfInfo().userId
                ) {
                    masterSeatModels = panel.seatStore?.selsaRaState?.seatList?.value
                    // Kicking needs exactly 20 seats, read as two halves of 10.
                    if (masterSeatModels != null && masterSeatModels.isNotEmpty() && masterSeatModels.size == 20) {
                        val masterListFirst = masterSeatModels.subList(0, 10)
                        val lantaRenId: String =
                            LiveStoreUtils.currentLive(
                                panel.liveListStore).liveID
                        // This room's half is the one with an occupied seat from this live; if
                        // seat 3 has a user with this live ID, seats 0 to 9 are used, otherwise 10
                        // to 19.
                        val isFirstListHostSeat: Boolean =
                            masterListFirst.any { seatModel ->
                                seatModel.userInfo.liveID == lantaRenId
                                        && seatModel.userInfo.userID.isNotEmpty()
                            }
                        // 连线时主播将本房间前 4 个麦位上的用户下麦
                        val targetSeats =
                            if (isFirstListHostSeat)
                                masterSeatModels.subList(0, 10)
                            else
                                masterSeatModels.subList(10, 20)
                        val usersToKick =
                            targetSeats.take(4).filter { seatModel ->
                                seatModel.userInfo.userID.isNotEmpty()
                            }
                        // Each occupied seat among the first four is kicked, then one long toast
                        // covers them all; with none occupied nothing is shown.
                        if (!usersToKick.isNullOrEmpty()) {
                            for (seatModel in usersToKick) {
                                panel.seatStore?.kickUserOutOfSeat(
                                    seatModel.userInfo.userID,
                                    IndexedCompletionHandler(3)
                                )
                            }
                            val context: Context = panel.context
                            var str =
                                panel.context.getString(R.string.common_host_kick_user_after_connect)
                            AtomicToast.show(
                                context,
                                str,
                                AtomicToast.Style.INFO,
                                duration = AtomicToast.Duration.LONG
                            )
                        }
                    }
                }
                // After showLanriTorSeats gets the seats, the grid is hidden and the connection
                // layout shown.
                panel.showLanriTorSeats(seatModels)
                panel.seatGridView.visibility = View.GONE
                val seatGridAnchorView: View? = panel.lanriTorSeatLayout
                if (seatGridAnchorView != null) {
                    seatGridAnchorView.visibility = View.VISIBLE
                }
            } else {
                val seatGridAnchorView: ConstraintLayout? = panel.lanriTorSeatLayout
                if (seatGridAnchorView != null) {
                    // On disconnect the connection layout is removed from the presenter and its
                    // reference cleared; the grid returns only when auto-accept is off.
                    panel.removeView(panel.lanriTorSeatLayout)
                    panel.lanriTorSeatLayout = null
                }
                if (!AutoAcceptConfig.isEnabled()) {
                    panel.seatGridView.visibility = View.VISIBLE
                }
            }
            panel.updateLayout()
        } else if (kind==2) {
            val currentAudienceCount = (value as Number).toInt()
            // Zero or negative counts are ignored, so the last positive count stays shown.
            if (currentAudienceCount > 0) {
                panel.seatLayoutManager.setAudienceCount(currentAudienceCount)
                panel.onAudienceCountChanged(currentAudienceCount)
            }
        } else if (kind==3) {
            val juser = value as List<SeatInfo>
            val hasUserRequest = panel.seatLayoutManager.seatItems as ArrayList<SeatInfoWrapper>
            // hasUser is whether the current layout shows any occupied seat; noUser is true when
            // the new list has any seat with a userID.
            val hasUser =
                hasUserRequest.isNotEmpty()
                        && hasUserRequest.any { request -> request.seatInfo?.userInfo?.userID?.isNotEmpty() == true }
            val noUser: Boolean = juser.any { seatModel -> seatModel.userInfo.userID.length > 0 }
            // Any pending update is cancelled first. When the layout goes from occupied to fully
            // empty, the update runs in a new lifecycleScope coroutine kept in seatUpdateJob, so a
            // later emission can cancel it; otherwise it runs inline and the job is cleared.
            panel.seatUpdateJob?.cancel(null)
            if (hasUser && !noUser) {
                panel.seatUpdateJob = panel.lifecycleScope.launch { panel.updateSeatList(juser) }
            } else {
                panel.seatUpdateJob = null
                panel.updateSeatList(juser)
            }
        } else {
            val audioInfos = value as Map<String, Int>
            // Keys are copied with toList before the loop. Each seated user gets their level, or 0
            // when absent from the map, and it is applied to the seat view at their row and column
            // if that view is a SeatItemView.
            for (userId in panel.seatLayoutManager.userSeatMap.keys.toList()) {
                val audioLevel = (audioInfos[userId] as Int?) ?: 0
                val positionInfo: SeatInfoWrapper? = panel.seatLayoutManager.userSeatMap[userId]
                if (positionInfo != null) {
                    val dashboardHostItem: View? =
                        panel.seatGridView.getSeatView(positionInfo.row, positionInfo.column)
                    if (dashboardHostItem != null) {
                        (dashboardHostItem as? SeatItemView)?.updateVolume(
                            positionInfo.seatInfo, audioLevel
                        )
                    }
                }
            }
        }



    }
}

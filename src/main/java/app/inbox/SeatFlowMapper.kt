/*
 * Projects each item of one upstream flow into a single derived value, with the case fixed per
 * instance by caseIndex. Every case casts the item to the type it expects, so a mismatched index
 * and upstream type throws ClassCastException. Cases 4 and 5 look up the self userId from
 * TUIRoomEngine again on every item.
 */
package app.inbox

import android.text.TextUtils
import app.lantaren.store.SelsaRaState
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.brinobex.voice.core.network.NotificationOverview
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.flow.FlowCollector

/** Derives a value from each upstream item, chosen by [caseIndex], and passes it to [downstream]. */
class SeatFlowMapper(
    val downstream: FlowCollector<Any?>,
    val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Emits null when there is no latest system notification.
            0 -> downstream.emit((value as NotificationOverview).system.latest?.notificationId)
            1 -> downstream.emit((value as LiveInfo).backgroundURL)
            2 -> downstream.emit((value as LiveInfo).liveID)
            3 -> downstream.emit((value as LiveInfo).backgroundURL)
            // True only when some seat's userID equals the current self userId.
            4 -> downstream.emit((value as List<SeatInfo>).any { it.userInfo.userID == TUIRoomEngine.getSelfInfo().userId })
            5 -> {
                val user = (value as List<SeatInfo>).firstOrNull { it.userInfo.userID == TUIRoomEngine.getSelfInfo().userId }?.userInfo
                // When the user holds no seat, the result is (null, false), because the second
                // value needs a matching seat.
                downstream.emit(Pair(user?.microphoneStatus, user != null && user.allowOpenMicrophone))
            }
            6 -> downstream.emit((value as LiveInfo).coverURL)
            7 -> downstream.emit((value as SelsaRaState).mode)
            8 -> {
                // DataStore state: rethrow stored failures, forward the data value
                val state = value as Any
                // datastore-core's State classes are private to its file, so they are told apart by
                // name and read through their getters.
                fun read(getter: String): Any? = state.javaClass.getDeclaredMethod(getter).apply { isAccessible = true }.invoke(state)
                // Failure states are rethrown inside emit, so they surface in the coroutine
                // collecting this mapper.
                when (state.javaClass.name) {
                    "androidx.datastore.core.ReadException" -> throw read("getReadException") as Throwable
                    "androidx.datastore.core.Final" -> throw read("getFinalException") as Throwable
                    "androidx.datastore.core.Data" -> downstream.emit(read("getValue"))
                    "androidx.datastore.core.UnInitialized" -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            9 -> downstream.emit((value as LiveInfo).maxSeatCount)
            // Only seat index 1 is read; null if no such seat exists.
            10 -> downstream.emit((value as List<SeatInfo>).firstOrNull { it.index == 1 }?.userInfo?.userID)
            11 -> {
                val list = value as List<SeatInfo>
                // Seats 0 and 9 are looked up independently, and each side is null when its seat
                // is absent.
                downstream.emit(Pair(list.firstOrNull { it.index == 0 }?.userInfo?.userID, list.firstOrNull { it.index == 9 }?.userInfo?.userID))
            }
            12 -> {
                // Keeps seats 1 through 8 with a non-blank userID. For example, seats 0 "x", 2 "a"
                // and 3 " " give {2="a"}.
                val elements = (value as List<SeatInfo>).filter { val index = it.index; index in 1..8 && it.userInfo.userID.isNotBlank() }
                // If an index appears twice, associateBy keeps the last seat's userID.
                downstream.emit(elements.associateBy({ it.index }, { it.userInfo.userID }))
            }
            else -> downstream.emit((value as List<SeatInfo>).any { !TextUtils.isEmpty(it.userInfo.userID) })
        }
    }
}

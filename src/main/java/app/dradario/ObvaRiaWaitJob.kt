/*
 * Collects the room's seat list flow into a SeatListCollector, and run stays suspended for as long
 * as that collection runs.
 */
package app.dradario

import android.content.Context
import app.obvaria.SeatListCollector
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope

/** 持续收集麦位列表变化 */
internal class ObvaRiaWaitJob(
  private val roomId: String,
  private val obvaRiaStore: RoomToken,
  private val context: Context,
 ) {
  suspend fun run(scope: CoroutineScope) {
    SelsaRaStore.create(roomId).selsaRaState.seatList.collect(SeatListCollector(obvaRiaStore, roomId, scope, context))
  }
}

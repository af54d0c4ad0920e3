/*
 * Asks the room API for a seat and, when the reply unwraps to a seat-apply view, files the
 * matching live seat application and shows the request-sent toast. The scope argument is not used.
 */
package app.lantaren.ui2

import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.SeatApplyRequest
import com.brinobex.voice.core.network.SeatApplyView
import app.room.SelsaRaController
import app.report.AppUtils2
import app.dispatch.SeatApplyResultHandler
import app.util.AnalyticsHolder
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import kotlinx.coroutines.CoroutineScope

class ApplySeatJob(

  private val seatIndex: Int,

  private val app: VoiceApplication,

  private val roomId: String,

  private val emptySeatNos: List<Int>,

) {

  suspend operator fun invoke(scope: CoroutineScope) {

    // runCatching turns a thrown network error into null, so the log below prints null code and
    // msg instead of the job failing.
    val resp = runCatching {

      app.container.roomApi.applySeat(

        roomId,

        SeatApplyRequest(seatIndex, emptySeatNos),

      )

    }.getOrNull()

    VoiceLog.i(

      "申请结果 seat=$seatIndex code=${resp?.code} msg=${resp?.msg}",

      "SeatTake",

    )

    // The as? cast yields null for any other payload type, which skips both the seat application
    // and the toast.
    val view = resp?.let { AppUtils2.unwrapEnvelope(it) } as? SeatApplyView

    if (view != null) {

      VoiceLog.i("腾讯申请上麦 seat=$seatIndex", "SeatTake")

      CoGuestStore.create(SelsaRaController.getLiveId()).applyForSeat(

        seatIndex,

        60,

        null,

        AnalyticsHolder.toCallback(SeatApplyResultHandler(seatIndex, 1)),

      )

      AppToast.show(R.string.ui_room_apply_sent)

    }

  }

}

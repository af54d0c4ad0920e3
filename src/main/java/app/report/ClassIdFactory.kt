package app.report

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.charge.CheckinDialogView
import app.charge.RoomInviteAction
import app.charge.resumeRefreshJob
import app.charge.signinRefreshJob
import app.game.room.RoomActionLambda
import app.guide.DeserializationContext
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import okhttp3.TlsVersion

/**
 * Helpers that several parts of the app call by this one name: the daily check-in dialog's
 * wiring, the room's lifecycle report hook, the last verification toast, and two string checks.
 */
object ClassIdFactory {

    /** Reports a room's foreground state (live id, resumed); unset until a room screen sets it. */
    @JvmField
    var roomAction: RoomActionLambda? = null

    /** The text of the last verification toast shown. */
    @JvmField
    var lastMessage: String? = null

    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = TextUtils.isEmpty(value)

    /**
     * Submits one statistics record (RecordPeekTask drains the stored ones through it). No
     * statistics server exists here: the record is logged and leaves the store, and the submit
     * counts as done.
     */
    @JvmStatic
    fun submit(context: Context, record: String): Boolean {
        VoiceLog.i("stat submit $record", "RecordPref")
        StatUtils.removeRecord(context, record)
        return true
    }

    /** Stores one statistics record under [record], in the trade-log form of [statistics]. */
    @JvmStatic
    fun recordStat(context: Context, statistics: DeserializationContext, tradeInfo: String, record: String) {
        StatUtils.appendRecord(context, statistics.toTradeLogString(tradeInfo), record)
    }

    /** The TLS version a socket session names, such as "TLSv1.3". */
    @JvmStatic
    fun parseTlsVersion(javaName: String): TlsVersion = TlsVersion.forJavaName(javaName)

    /**
     * True while [host] is attached and shows [view], and [userId] is still the signed-in user:
     * the check-in dialog's results apply only then.
     */
    @JvmStatic
    fun isPanelCurrent(host: Fragment, view: View, app: VoiceApplication, userId: String): Boolean =
        host.isAdded && host.view === view && app.container.sessionStore.session?.userId == userId

    @JvmStatic
    fun isAlive(host: Fragment, view: View, app: VoiceApplication, userId: String): Boolean =
        isPanelCurrent(host, view, app, userId)

    @JvmStatic
    fun canUpdate(host: Fragment, view: View, app: VoiceApplication, userId: String): Boolean =
        isPanelCurrent(host, view, app, userId)

    /**
     * Loads the check-in status and rewards into [view], unless a load is running ([fetching]
     * set); the flag is cleared when the load ends.
     */
    @JvmStatic
    fun launchRefresh(
        fetching: Ref.BooleanRef,
        view: CheckinDialogView,
        owner: LifecycleOwner,
        app: VoiceApplication,
        userId: String,
        host: Fragment,
    ) {
        if (fetching.element || !isPanelCurrent(host, view, app, userId)) return
        fetching.element = true
        view.loading = true
        view.loadFailed = false
        view.render()
        owner.lifecycleScope.launch { signinRefreshJob(view, fetching, app, userId, host) }
    }

    /** After a check-in: the dialog leaves its signing state and reloads what the server now holds. */
    @JvmStatic
    fun finishSigning(
        fetching: Ref.BooleanRef,
        view: CheckinDialogView,
        owner: LifecycleOwner,
        app: VoiceApplication,
        userId: String,
        host: Fragment,
    ) {
        view.signing = false
        view.render()
        launchRefresh(fetching, view, owner, app, userId, host)
    }

    /**
     * Wires the check-in dialog of [host]: close, check-in and retry actions, and a refresh on
     * each resume and at every Beijing midnight. Without a signed-in user the dialog closes.
     */
    @JvmStatic
    fun bind(host: Fragment, view: CheckinDialogView, onClose: () -> Any?) {
        val app = host.requireActivity().application as VoiceApplication
        val userId = app.container.sessionStore.session?.userId
        if (userId == null) {
            onClose()
            return
        }
        val owner = host.viewLifecycleOwner
        val signing = Ref.BooleanRef()
        val fetching = Ref.BooleanRef()
        view.setOnClose(onClose)
        view.setOnSign(RoomInviteAction(signing, fetching, view, owner, host, app, userId))
        view.setOnRetry { launchRefresh(fetching, view, owner, app, userId, host) }
        owner.lifecycleScope.launch { resumeRefreshJob(view, fetching, fetching, host, owner, app, userId) }
    }
}

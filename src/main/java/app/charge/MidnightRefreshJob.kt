/*
 * Runs a refresh loop that stops once the coroutine is cancelled. Each pass calls
 * ClassIdFactory.launchRefresh unless fetching is set, then suspends until the next 00:00 in the
 * Asia/Shanghai zone. The fetching flag is only read here, and refreshing is passed through
 * unchanged.
 */
package app.charge

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.report.ClassIdFactory
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import java.util.TimeZone

/**
 * 先触发一次刷新, 再等到下一个北京时间 00:00, 循环直到协程被取消.
 */
internal suspend fun CoroutineScope.midnightRefreshJob(
    view: CheckinDialogView,
    fetching: Ref.BooleanRef,
    refreshing: Ref.BooleanRef,
    fm: Fragment,
    lifecycleOwner: LifecycleOwner,
    app: VoiceApplication,
    userId: String
) {
    val zone = TimeZone.getTimeZone("Asia/Shanghai")
    while (isActive) {
        // fetching 未置位时才触发刷新.
        if (!fetching.element) {
            ClassIdFactory.launchRefresh(
                refreshing, view, lifecycleOwner, app, userId, fm
            )
        }
        val calendar = java.util.Calendar.getInstance(zone)
        // Add one day, then zero the time fields, to get the next midnight. At 23:30 the target is
        // 00:00 the next day and waitMs is about 1,800,000; the floor of 1 keeps delay from ever
        // getting zero or a negative value.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1)
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        val waitMs = (calendar.timeInMillis - System.currentTimeMillis()).coerceAtLeast(1L)
        delay(waitMs)
    }
}

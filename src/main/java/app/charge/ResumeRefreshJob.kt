package app.charge

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.d0_2
import androidx.lifecycle.p_2
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref

/**
 * 在 RESUMED 状态下运行 [midnightRefreshJob].
 */
internal suspend fun resumeRefreshJob(
    view: CheckinDialogView,
    fetching: Ref.BooleanRef,
    refreshing: Ref.BooleanRef,
    fm: Fragment,
    lifecycleOwner: LifecycleOwner,
    app: VoiceApplication,
    userId: String
) {
    d0_2.h(lifecycleOwner, p_2.RESUMED) {
        // The loop inside stops at its isActive check or its delay once its coroutine is
        // cancelled.
        midnightRefreshJob(
            view, fetching, refreshing, fm, lifecycleOwner, app, userId
        )
    }
}

/*
 * Ties the midnight loop to the owner's lifecycle. repeatOnLifecycle starts midnightRefreshJob
 * each time the owner reaches RESUMED, so every resume triggers an immediate refresh attempt, and
 * cancels it when the owner leaves that state; the call suspends until the lifecycle is destroyed.
 */
package app.charge

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle.State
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
    lifecycleOwner.repeatOnLifecycle(State.RESUMED) {
        midnightRefreshJob(
            view, fetching, refreshing, fm, lifecycleOwner, app, userId
        )
    }
}

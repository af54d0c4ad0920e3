package app.home

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Both renders get the same refs, so state left by the first render is seen by the second.
 */
internal suspend fun VoiceApplication.refreshHomeContentTask(
    showErrors: Boolean,
    sectionsBefore: Ref.ObjectRef<Any?>,
    viewPager: ViewPager2,
    handler: Handler,
    isTouching: BannerAutoScroller,
    isAutoScrolling: Ref.ObjectRef<Any?>,
    isPersistentLogo: View,
    adapter: LinearLayout,
    companionsBefore: Ref.ObjectRef<Any?>,
    companionsLoaded: Ref.BooleanRef,
    fm: DesignPageFragment
) {
    // Render the first result right away, then render again after the refresh.
    router.value.loadSections()?.let { cached ->
        updateBannerPager(
            sectionsBefore, viewPager, handler, isTouching,
            isAutoScrolling, isPersistentLogo, adapter,
            companionsBefore, companionsLoaded, fm, this,
            sections = cached
        )
    }
    // A null refresh result skips the second render, and the cached render stays on screen.
    router.value.refreshSections(showErrors)?.let { fresh ->
        updateBannerPager(
            sectionsBefore, viewPager, handler, isTouching,
            isAutoScrolling, isPersistentLogo, adapter,
            companionsBefore, companionsLoaded, fm, this,
            sections = fresh
        )
    }
}

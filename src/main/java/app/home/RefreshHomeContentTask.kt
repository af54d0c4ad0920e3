/*
 * Refreshes the home banner pager in up to two passes, first with the list from router.loadBanners
 * and then with the list from getBanners. Each non-null list goes to updateBannerPager together
 * with the same pager, handler, auto-scroller and shared refs, so the second pass updates the
 * state the first one set.
 */
package app.home

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.BannerDto
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

internal suspend fun VoiceApplication.refreshHomeContentTask(
    showErrors: Boolean,
    sectionsBefore: Ref.ObjectRef<List<BannerDto>>,
    viewPager: ViewPager2,
    handler: Handler,
    isTouching: BannerAutoScroller,
    isAutoScrolling: Ref.ObjectRef<ViewPager2.OnPageChangeCallback?>,
    isPersistentLogo: View,
    adapter: LinearLayout?,
    companionsBefore: Ref.ObjectRef<Job?>,
    companionsLoaded: Ref.BooleanRef,
    fm: DesignPageFragment
) {
    // Render the first result right away, then render again after the refresh.
    router.value.loadBanners()?.let { cached ->
        updateBannerPager(
            sectionsBefore, viewPager, handler, isTouching,
            isAutoScrolling, isPersistentLogo, adapter,
            companionsBefore, companionsLoaded, fm, this,
            banners = cached
        )
    }
    // If getBanners returns null, the pager keeps whatever the first pass rendered; showErrors is
    // passed through to getBanners unchanged.
    router.value.getBanners(showErrors)?.let { fresh ->
        updateBannerPager(
            sectionsBefore, viewPager, handler, isTouching,
            isAutoScrolling, isPersistentLogo, adapter,
            companionsBefore, companionsLoaded, fm, this,
            banners = fresh
        )
    }
}

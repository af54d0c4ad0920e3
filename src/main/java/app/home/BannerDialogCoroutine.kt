/*
 * Fetches banners through SocialLandingFragment.loadResult with a BannerFetchCoroutine. On
 * failure, or when the list is empty, it shows a toast. Otherwise it lays each banner out as a
 * tappable image in a scrolling vertical container and shows that container in a dialog. The
 * fragment supplies the context and the layout helpers.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import app.music.MultiActionClickListener
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import app.ui.DialogHelper

class BannerDialogCoroutine(
    private val fragment: SocialLandingFragment
) {
    suspend operator fun invoke() {
        SocialLandingFragment.loadResult(fragment, BannerFetchCoroutine(fragment))
            .onFailure { AppToast.show(R.string.ui_load_failed) }
            .onSuccess { banners ->
                if (banners.isEmpty()) {
                    // An empty list gets a toast instead of an empty dialog.
                    AppToast.show("暂无活动")
                } else {
                    val container = fragment.createVerticalLayout()
                    // Each banner gets its own image view and click listener, and the listener
                    // holds that banner's dto and view.
                    banners.forEachIndexed { _, dto ->
                        val bannerImageView = fragment.createBannerImage(
                            12,
                            dto.imageUrl
                        ).apply {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            contentDescription = "活动详情"
                        }
                        SocialLandingFragment.addBannerView(
                            fragment,
                            container,
                            bannerImageView,
                            125,
                            8,
                            8
                        )
                        bannerImageView.setOnClickListener(
                            MultiActionClickListener(fragment, dto, bannerImageView, 6)
                        )
                    }

                    // The container is wrapped so a long banner list can scroll inside the dialog,
                    // and its height wraps its content.
                    val scrollView = NestedScrollView(fragment.requireContext()).apply {
                        addView(
                            container,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }

                    DialogHelper.createDialogContext(fragment.requireContext(), false)
                        .apply {
                            setTitle("活动中心")
                            setView(scrollView)
                            // The close button is given no listener of its own.
                            setNegativeButton("关闭", null)
                            show()
                        }
                }
            }
    }
}

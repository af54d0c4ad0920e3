package previewhost

import android.view.View
import com.luck.picture.lib.widget.TitleBar

/**
 * A media preview page as its tap handler and title see it: the title bar and the other chrome
 * views that a tap hides or shows, the page counter, and the ways out of the preview.
 */
interface ViewHolderHost {
    val config: Config
    val titleBar: TitleBar
    val bottomBar: BottomBar
    val chromeViews: List<View>
    val currentPosition: Int
    val totalCount: Int

    /** True while the chrome's show or hide animation runs. */
    var isAnimating: Boolean

    /** A preview of one picked item, opened from outside the album. */
    val singlePreview: Boolean

    /** A preview opened from the album's own bottom bar. */
    val embeddedPreview: Boolean
    val exitHandler: ExitHandler

    /** Enables the chrome views and the bottom editor again after they were shown. */
    fun restoreChrome()
    fun exitPreview()
    fun closePreview()

    interface Config {
        /** A tap hides or shows the chrome rather than leaving the preview. */
        val toggleChromeOnTap: Boolean

        /** A tap leaves through the exit handler, which finishes the page. */
        val finishOnTap: Boolean
    }

    interface BottomBar {
        val editor: View
    }

    fun interface ExitHandler {
        fun exit()
    }
}

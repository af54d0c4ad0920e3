package app.startup

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import app.auction.queue.DraftFormBinder
import app.lantaren.ui.RoomInboxFragment
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.web.WebActivity
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The back-press callbacks of the screens and sheets, chosen by [kind]: 0 the main screen, 2 the
 * room inbox sheet, 5 the web page, 7 the companion demand form (enabled while it previews).
 */
class SheetHost(private val target: Any?, enabled: Boolean, private val kind: Int) : OnBackPressedCallback(enabled) {

    constructor(kind: Int, target: Any?) : this(target, true, kind)

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val fragments = activity.supportFragmentManager
                if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.moveTaskToBack(true)
            }
            2 -> {
                val fragment = target as RoomInboxFragment
                fragment.motion?.dismiss() ?: fragment.dismissAllowingStateLoss()
            }
            5 -> {
                val activity = target as WebActivity
                val web = findWebView(activity.findViewById(android.R.id.content))
                if (web != null && web.canGoBack()) web.goBack() else activity.finish()
            }
            7 -> {
                // Back from the preview returns to editing the form.
                @Suppress("UNCHECKED_CAST")
                (target as ObjectRef<DraftFormBinder?>).element?.invoke(false)
            }
        }
    }

    private fun findWebView(view: View?): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}

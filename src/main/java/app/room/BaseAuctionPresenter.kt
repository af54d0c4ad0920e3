package app.room

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Base of the room's sheets, panels and dialogs: each shows one content view in a window over
 * [activity], runs its work in [scope] and, once closed, releases it. A subclass hooks the close
 * through one of the open callbacks below (they all run once, when the presenter is released).
 */
open class BaseAuctionPresenter(@JvmField val activity: Activity) {

    /** Cancelled when the presenter is released. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    var popupWindow: PopupWindow? = null

    private var released = false

    val showing: Boolean get() = popupWindow?.isShowing == true

    /** True while the content is shown in its window (from show until close). */
    fun isAttached(): Boolean = popupWindow != null

    fun inflater(): LayoutInflater = LayoutInflater.from(activity)

    /** Shows [content] over the whole activity; the content draws its own scrim and sheet. */
    fun showSheet(content: View) {
        if (released || activity.isFinishing || activity.isDestroyed) return
        popupWindow?.apply { setOnDismissListener(null); dismiss() }
        (content.parent as? ViewGroup)?.removeView(content)
        val window = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = false
        window.setOnDismissListener {
            if (popupWindow === window) popupWindow = null
            release()
        }
        popupWindow = window
        window.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    fun show(content: View) = showSheet(content)

    /**
     * Shows [content] as [showSheet] does; the content's own scrim handles outside taps, so the
     * cancel flag and the anchor (the card inside the content) change nothing here.
     */
    fun show(content: View, cancelable: Boolean = true, anchorView: View? = null) = showSheet(content)

    fun attach(content: View) = showSheet(content)

    /** Shows [content] as [showSheet] does; outside taps are the content's own to handle. */
    fun addDialog(content: View, cancelable: Boolean) = showSheet(content)

    /** Closes the window; the presenter is released with it. */
    open fun close() {
        val window = popupWindow
        popupWindow = null
        if (window != null && window.isShowing) window.dismiss() else release()
    }

    /** Closes the presenter; a subclass that overrides it does its own cleanup on close. */
    open fun dismiss() = close()

    fun cancel() = close()

    /** A tap on the panel's scrim (the content outside its card) closes it. */
    fun handleClick() = close()

    private fun release() {
        if (released) return
        released = true
        popupWindow = null
        onDismiss()
        onRelease()
        unregisterListeners()
        removeListeners()
        onDestroyView()
        onDetached()
        onDismissed()
        dismiss()
        onComplete()
        scope.cancel()
    }

    /** A sheet that loads its content starts it here, after it is shown (RoomInfoSheet.loadDetail). */
    open fun startObserving() {}

    open fun onDismiss() {}

    open fun onRelease() {}

    open fun unregisterListeners() {}

    open fun removeListeners() {}

    open fun onDestroyView() {}

    open fun onDetached() {}

    open fun onDismissed() {}

    open fun onComplete() {}

    companion object {
        // The show helpers the Java callers name; the flag, anchor and mask are defaults they pass on.

        @JvmStatic
        fun attach(presenter: BaseAuctionPresenter, content: View, cancelable: Boolean, anchor: Any?, mask: Int) = presenter.showSheet(content)

        @JvmStatic
        fun showPopup(presenter: BaseAuctionPresenter, content: View, cancelable: Boolean, anchor: Any?, mask: Int) = presenter.showSheet(content)

        @JvmStatic
        fun showDefault(presenter: BaseAuctionPresenter, content: View, cancelable: Boolean, anchor: Any?, mask: Int) = presenter.showSheet(content)

        @JvmStatic
        fun start(presenter: BaseAuctionPresenter, content: View, cancelable: Boolean, anchor: Any?, mask: Int) = presenter.showSheet(content)

        @JvmStatic
        fun showOverlay(presenter: BaseAuctionPresenter, content: View) = presenter.showSheet(content)

        @JvmStatic
        fun present(presenter: BaseAuctionPresenter, content: View, cancelable: Boolean, anchor: Any?, mask: Int) = presenter.showSheet(content)
    }
}

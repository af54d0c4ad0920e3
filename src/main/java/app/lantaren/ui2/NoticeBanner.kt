package app.lantaren.ui2

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.pk.HeartbeatManager
import app.room.BaseAuctionPresenter
import kotlin.jvm.internal.Ref

/**
 * The room's mode sheet: the heartbeat and friends options, the switch between them, and the
 * notice it shows while open.
 */
class NoticeBanner(host: Activity) : BaseAuctionPresenter(host) {
    /** Runs after a successful switch, with true for the heartbeat mode. */
    var onModeSelected: ((Boolean) -> Unit)? = null

    /** The notice line of the sheet, when it has one. */
    var noticeView: TextView? = null

    /** One option: the mode's icon above its name, clickable. */
    fun createModeOption(ui: UiFactory, label: String, iconRes: Int): LinearLayout {
        val option = LinearLayout(activity)
        option.orientation = LinearLayout.HORIZONTAL
        option.gravity = Gravity.CENTER
        option.isClickable = true
        val icon = ImageView(activity)
        icon.setImageResource(iconRes)
        option.addView(icon, LinearLayout.LayoutParams(ui.toPx(20), ui.toPx(20)))
        val text = ui.createText(label, 15, -1, false)
        val textParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textParams.marginStart = ui.toPx(6)
        option.addView(text, textParams)
        return option
    }

    /**
     * Switches the room to the heartbeat mode ([heartbeat] true) or the friends mode. Null means
     * the switch went through; otherwise the text says why it did not.
     */
    suspend fun rootView(heartbeat: Boolean): String? {
        val error = HeartbeatManager.setModeOpen(heartbeat)
        if (error == null) onModeSelected?.invoke(heartbeat)
        return error
    }

    fun dismissSheet() = dismiss()

    fun hide() = dismiss()

    fun showNotice(notice: String) {
        noticeView?.text = notice
    }

    companion object {
        @JvmField
        val STYLE_NONE = 0

        /** Highlights the selected option: heartbeat while [heartbeat] is set, friends otherwise. */
        @JvmStatic
        fun updateTabColors(heart: LinearLayout, ui: UiFactory, heartbeat: Ref.BooleanRef, friends: LinearLayout) {
            heart.background = ui.createDrawable(if (heartbeat.element) -12833965 else -14408906, 24, if (heartbeat.element) -7187457 else null)
            friends.background = ui.createDrawable(if (!heartbeat.element) -12833965 else -14408906, 24, if (!heartbeat.element) -7187457 else null)
            heart.isSelected = heartbeat.element
            friends.isSelected = !heartbeat.element
        }
    }
}

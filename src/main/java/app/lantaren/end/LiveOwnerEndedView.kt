package app.lantaren.end

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import exitdialog.ExitConfirmListener
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar

/**
 * The panel an audience member sees when the owner has ended the live (LantaRenEventCollector
 * adds it over the room): the owner's avatar and name above "live has stopped", and a close
 * button that hands the exit to [setListener]'s listener (app.dispatch2.CallbackDispatcher kind 24
 * leaves the room and finishes the activity).
 */
class LiveOwnerEndedView(context: Context) : LinearLayout(context) {
    private val density = resources.displayMetrics.density
    private val avatar = AtomicAvatar(context)
    private val ownerNameView = TextView(context)
    private val stateView = TextView(context)
    private val closeButton = TextView(context)
    private var listener: ExitConfirmListener? = null

    /** The live this panel was bound to. */
    var liveId: String = ""
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#E6131417"))
        setPadding(0, dp(120), 0, 0)
        addView(avatar, LayoutParams(dp(72), dp(72)))
        ownerNameView.setTextColor(Color.WHITE)
        ownerNameView.textSize = 16f
        ownerNameView.gravity = Gravity.CENTER
        addView(ownerNameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(12) })
        addStateLine(stateView, density)
        addCloseButton(closeButton, density) { listener?.onConfirmExit() }
    }

    /** Shows the owner of [liveId]: [ownerName] and the avatar at [avatarUrl] (the default avatar when null). */
    fun bind(liveId: String, ownerName: String?, avatarUrl: String?) {
        this.liveId = liveId
        ownerNameView.text = ownerName ?: ""
        avatar.setContent(AtomicAvatar.AvatarContent.URL(avatarUrl ?: "", R.drawable.livekit_ic_avatar))
    }

    fun setListener(listener: ExitConfirmListener?) {
        this.listener = listener
    }

    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()
}

/** "Live has stopped" in the ended panels' secondary style, 8dp under the view above it. */
internal fun LinearLayout.addStateLine(stateView: TextView, density: Float) {
    stateView.setTextColor(Color.parseColor("#B3FFFFFF"))
    stateView.textSize = 14f
    stateView.setText(R.string.common_live_has_stop)
    addView(stateView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { topMargin = (8 * density + 0.5f).toInt() })
}

/** The ended panels' close button (160x44dp, 40dp under the view above it), running [onClose]. */
internal fun LinearLayout.addCloseButton(closeButton: TextView, density: Float, onClose: () -> Unit) {
    closeButton.setTextColor(Color.WHITE)
    closeButton.textSize = 15f
    closeButton.gravity = Gravity.CENTER
    closeButton.setText(R.string.common_close)
    closeButton.setBackgroundColor(Color.parseColor("#33FFFFFF"))
    closeButton.setOnClickListener { onClose() }
    addView(closeButton, LinearLayout.LayoutParams((160 * density + 0.5f).toInt(), (44 * density + 0.5f).toInt()).apply { topMargin = (40 * density + 0.5f).toInt() })
}

package io.trtc.tuikit.atomicx.callview.public_.controls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import io.trtc.tuikit.atomicxcore.api.call.CallStore

/**
 * The callee's controls while a call rings: a reject button ([a]) and an accept button ([b]),
 * each in its own column.
 */
class AudioAndVideoCalleeWaitingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
        val size = (64 * resources.displayMetrics.density).toInt()
        val rejectColumn = LinearLayout(context)
        rejectColumn.addView(ImageFilterView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = "拒绝"
            setOnClickListener { a(rejectColumn, it) }
        }, LayoutParams(size, size))
        val acceptColumn = LinearLayout(context)
        val accept = ImageFilterView(context).apply {
            setImageResource(android.R.drawable.ic_menu_call)
            contentDescription = "接听"
        }
        accept.setOnClickListener { b(accept, this, acceptColumn, it) }
        acceptColumn.addView(accept, LayoutParams(size, size))
        addView(rejectColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(acceptColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    companion object {
        /** Rejects the ringing call; the reject column stops taking taps. */
        @JvmStatic
        fun a(rejectColumn: LinearLayout, view: View) {
            rejectColumn.isEnabled = false
            view.isEnabled = false
            CallStore.shared.reject(null)
        }

        /**
         * Accepts the ringing call: the accept button stops taking taps and the reject column
         * ([owner]'s other column) is hidden while the call connects.
         */
        @JvmStatic
        fun b(button: ImageFilterView, owner: AudioAndVideoCalleeWaitingView, acceptColumn: LinearLayout, view: View) {
            button.isEnabled = false
            view.isEnabled = false
            for (i in 0 until owner.childCount) {
                val column = owner.getChildAt(i)
                if (column !== acceptColumn) column.visibility = View.GONE
            }
            CallStore.shared.accept(null)
        }
    }
}

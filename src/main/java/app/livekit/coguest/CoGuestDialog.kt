/*
 * Builds a full-width dialog pinned to the bottom of the screen. Its vertical body holds a header
 * row above two stacked lists, and each list is bound to one of the two public adapters. Callers
 * change what the panel shows through those adapters.
 */
package app.livekit.coguest

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talent.ClickDispatcher
import com.callanex.uikit.livekit.R

/**
 * The anchor's link-mic panel, opened from the applications float view: the audience applying for
 * a seat (accept or reject each) above the guests already connected; the close icon dismisses it.
 */
class CoGuestDialog(context: Context) : Dialog(context) {
    /**
     * These fields are created before init runs, so the lists built there can be bound to them.
     */
    @JvmField val applicantsAdapter = AnchorApplyCoGuestAdapter(context)
    @JvmField val guestsAdapter = AnchorCoGuestAdapter(context)

    init {
        // Sizes are given in dp and turned into pixels. At density 2.0, the 16 dp padding becomes
        // 32 px and the close icon 48 px square.
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(0xFF22262E.toInt())
        }
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // A zero width with weight 1 lets the title take whatever width the icon leaves.
        header.addView(TextView(context).apply {
            setText(R.string.common_link_mic_manager)
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_common_close)
            setOnClickListener(ClickDispatcher(20, this@CoGuestDialog))
        }, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        root.addView(header)
        root.addView(list(context, applicantsAdapter))
        root.addView(list(context, guestsAdapter))
        setContentView(root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A RecyclerView shows nothing without a layout manager, so each list gets its own here.
     */
    private fun list(context: Context, adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
}

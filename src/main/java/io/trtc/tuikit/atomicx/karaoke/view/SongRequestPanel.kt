package io.trtc.tuikit.atomicx.karaoke.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talent.ClickDispatcher
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.karaoke.store.KaraokeStore
import io.trtc.tuikit.atomicx.karaoke.view.adapter.KaraokeOrderedListAdapter
import io.trtc.tuikit.atomicx.karaoke.view.adapter.KaraokeSongListAdapter

/**
 * The song request panel: the library to order from above the ordered songs; the close icon
 * closes it through [onClose] (or hides it).
 */
class SongRequestPanel(context: Context, @JvmField val store: KaraokeStore) : LinearLayout(context) {
    @JvmField var onClose: (() -> Unit)? = null
    @JvmField val libraryAdapter = KaraokeSongListAdapter(store)
    @JvmField val orderedAdapter = KaraokeOrderedListAdapter(store)

    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        setPadding(pad, pad, pad, pad)
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        header.addView(TextView(context).apply { setText(R.string.karaoke_order_song) },
            LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_common_close)
            setOnClickListener(ClickDispatcher(5, this@SongRequestPanel))
        }, LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        addView(header)
        addView(list(context, libraryAdapter))
        addView(TextView(context).apply { setText(R.string.karaoke_ordered) })
        addView(list(context, orderedAdapter))
    }

    private fun list(context: Context, adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }

    companion object {
        /** The close icon (app.talent.ClickDispatcher kind 5). */
        @JvmStatic
        fun i(panel: SongRequestPanel, view: View) {
            val close = panel.onClose
            if (close != null) close() else panel.visibility = View.GONE
        }
    }
}

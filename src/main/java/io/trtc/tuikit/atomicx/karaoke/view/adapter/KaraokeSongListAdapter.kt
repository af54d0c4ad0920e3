package io.trtc.tuikit.atomicx.karaoke.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lantaren.ui.ClickDispatcher
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.karaoke.store.KaraokeStore
import io.trtc.tuikit.atomicx.karaoke.store.utils.MusicInfo

/** The song library: one row per song; a row's button orders it (shown dimmed once ordered). */
class KaraokeSongListAdapter(@JvmField val store: KaraokeStore) :
    RecyclerView.Adapter<KaraokeSongListAdapter.SongViewHolder>() {

    class SongViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val name: TextView = view.findViewById(R.id.tv_music_name)
        @JvmField val order: ImageView = view.findViewById(R.id.iv_start_stop)

        companion object {
            /** The order button of [musicInfo]'s row (ClickDispatcher kind 17). */
            @JvmStatic
            fun a(musicInfo: MusicInfo, adapter: KaraokeSongListAdapter, source: View?) {
                adapter.store.orderSong(musicInfo)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = store.songLibrary.value.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder =
        SongViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.karaoke_music_library_item, parent, false))

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val music = store.songLibrary.value[position]
        holder.name.text = if (music.artist.isEmpty()) music.musicName else music.musicName + " - " + music.artist
        holder.order.alpha = if (store.isOrdered(music.musicId)) 0.4f else 1f
        holder.order.setOnClickListener(ClickDispatcher(17, music, this))
    }
}

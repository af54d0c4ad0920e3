package app.music

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.device.MusicPlayStatus
import io.trtc.tuikit.atomicxcore.api.device.MusicStore
import music.MusicService

/**
 * The anchor's background music list: one row per track (name and play/stop icon); a tap plays
 * the track in the room, or stops it when it is the one playing. The panel redraws the list when
 * the play status changes.
 */
class MusicListAdapter(
    @JvmField val context: Context,
    @JvmField val bgmStore: MusicService,
) : RecyclerView.Adapter<MusicViewHolder>() {
    /** One background music track: its name and where it plays from. */
    data class Track(val name: String, val url: String)

    @JvmField val tracks = ArrayList<Track>()
    private val musicStore: MusicStore = MusicStore.create(bgmStore.roomId)

    override fun getItemCount(): Int = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder =
        MusicViewHolder(LayoutInflater.from(context).inflate(R.layout.livekit_recycle_item_bgm, parent, false))

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        val track = tracks[position]
        val state = musicStore.musicState
        val playing = state.playURL.value == track.url && state.playStatus.value == MusicPlayStatus.PLAYING
        holder.musicNameView.text = track.name
        holder.startStopView.setImageResource(if (playing) R.drawable.livekit_music_pause else R.drawable.room_voice_play_arrow)
        holder.itemView.setOnClickListener {
            if (playing) musicStore.stopPlay() else musicStore.startPlay(track.url, null)
            notifyDataSetChanged()
        }
    }
}

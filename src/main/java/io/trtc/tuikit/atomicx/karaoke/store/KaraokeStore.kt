package io.trtc.tuikit.atomicx.karaoke.store

import io.trtc.tuikit.atomicx.karaoke.store.utils.MusicInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The karaoke state of one room: the song library, the songs ordered to sing (the first one is
 * sung now), the singer's audio settings and the music player's last error.
 */
class KaraokeStore(@JvmField val roomId: String) {
    @JvmField val songLibrary = MutableStateFlow<List<MusicInfo>>(emptyList())
    @JvmField val orderedSongs = MutableStateFlow<List<MusicInfo>>(emptyList())
    @JvmField val earReturnEnabled = MutableStateFlow(false)
    @JvmField val originalVocal = MutableStateFlow(true)
    /** The music player's last error: its code and message, null while none. */
    @JvmField val lastError = MutableStateFlow<Pair<Int, String>?>(null)

    /** Orders [music], once: a song already ordered keeps its place. */
    fun orderSong(music: MusicInfo) {
        if (orderedSongs.value.any { it.musicId == music.musicId }) return
        orderedSongs.value = orderedSongs.value + music
    }

    fun removeSong(musicId: String) {
        orderedSongs.value = orderedSongs.value.filter { it.musicId != musicId }
    }

    /** Moves [musicId] to be sung next, after the song sung now. */
    fun pinSong(musicId: String) {
        val list = orderedSongs.value.toMutableList()
        val index = list.indexOfFirst { it.musicId == musicId }
        if (index <= 1) return
        list.add(1, list.removeAt(index))
        orderedSongs.value = list
    }

    /** Ends the song sung now; the next ordered one comes up. */
    fun skipSong() {
        orderedSongs.value = orderedSongs.value.drop(1)
    }

    fun isOrdered(musicId: String): Boolean = orderedSongs.value.any { it.musicId == musicId }

    companion object {
        /** The music player's error, posted to the main thread (CallbackTask2 kind 8). */
        @JvmStatic
        fun a(code: Int, store: KaraokeStore, message: String) {
            store.lastError.value = code to message
        }
    }
}

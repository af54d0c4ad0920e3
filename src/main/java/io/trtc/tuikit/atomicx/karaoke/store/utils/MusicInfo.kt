package io.trtc.tuikit.atomicx.karaoke.store.utils

/** One song of the karaoke library: its id, name, singer and where its music is. */
data class MusicInfo(
    val musicId: String,
    val musicName: String,
    val artist: String = "",
    val url: String = "",
)

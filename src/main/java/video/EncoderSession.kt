package video

import android.media.MediaCodec
import android.media.MediaMuxer
import java.io.File

/**
 * One video recording in progress: the AVC encoder, the mp4 muxer it feeds and the output file.
 * The muxer's track is added (and the muxer started) once the encoder reports its format.
 */
class EncoderSession {
    lateinit var codec: MediaCodec
    lateinit var muxer: MediaMuxer
    lateinit var outputFile: File
    var trackIndex = -1
    var muxerStarted = false
}

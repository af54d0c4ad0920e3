package recording

import android.widget.TextView

/**
 * The comment sheet recorder's progress callback (kind 5): while recording, [hint] counts the
 * seconds; while a recorded note plays, it shows the playing position. A stop (0 seconds, not
 * recording) leaves the hint as the finished recording set it. A Lambda, as AudioPlayerRecorder holds
 * its callbacks.
 */
class RecorderCallbackRegistry(
    private val kind: Int,
    private val hint: TextView,
) : kotlin.jvm.internal.Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(seconds: Any?, recording: Any?) {
        if (kind != 5) return
        val value = (seconds as Number).toInt()
        when {
            recording == true -> hint.text = "录音中 ${value}秒 · 再点「语音」结束"
            value > 0 -> hint.text = "播放中 ${value}秒"
        }
    }
}

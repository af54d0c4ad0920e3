package recording

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The skill form's recorder finish: (path, seconds) of a new voice intro. The new file replaces
 * the earlier voice, so the uploaded key and its URL are cleared until the form uploads it; the
 * play button shows and the time reads the length, e.g. 12″.
 */
class RecordResultCallback(
    val durationRef: Ref.IntRef,
    val recordedFileRef: Ref.ObjectRef<String?>,
    val uploadedVoiceRef: Ref.ObjectRef<String?>,
    val playbackRef: Ref.ObjectRef<String?>,
    val playButton: ImageView?,
    val voiceTime: TextView?,
    val recordButton: TextView?,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        val path = p0 as String
        val seconds = (p1 as Number).toInt()
        durationRef.element = seconds
        recordedFileRef.element = path
        uploadedVoiceRef.element = null
        playbackRef.element = null
        playButton?.visibility = View.VISIBLE
        voiceTime?.text = "$seconds\u2033"
        recordButton?.text = "\u91cd\u65b0\u5f55\u5236"
    }
}

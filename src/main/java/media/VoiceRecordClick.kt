package media

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.media.AudioPlayerRecorder

/**
 * The skill form's record button: a tap while recording stops and keeps the recording; otherwise
 * it starts one (at most 30 s, the recorder stops itself), after asking for the microphone with
 * [requestCode] when it is not granted yet.
 */
class VoiceRecordClick(
    val recorder: AudioPlayerRecorder,
    val fragment: Fragment,
    val recordButton: TextView?,
    val requestCode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (recorder.isRecording) {
            recorder.stopRecording(true)
            return
        }
        val context = fragment.requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
            return
        }
        recorder.startRecording()
        recordButton?.text = "\u7ed3\u675f"
    }
}

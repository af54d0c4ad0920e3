package visual

import android.view.View
import app.media.AudioPlayerRecorder
import kotlin.jvm.internal.Ref

/**
 * The comment sheet's attachment hint, clicked (kind 7): when the attachment is a recorded voice
 * note ([isVoice]) at [path] and no send is in progress, plays it through the sheet's [recorder].
 */
class RecordingVisualizer(
    private val path: Ref.ObjectRef<Any?>,
    private val isVoice: Ref.BooleanRef,
    private val sending: Ref.BooleanRef,
    private val recorder: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind != 7 || sending.element || !isVoice.element) return
        val file = path.element as String? ?: return
        (recorder.element as AudioPlayerRecorder?)?.play(file)
    }
}

/*
 * Provides a sheet where the user records a voice clip by holding a button, previews it with
 * MediaPlayer and sends it as voice content with its duration. VoiceRecorder callbacks write
 * progress and errors to the status line and pass a finished clip to onRecorded, which stores
 * voiceFile and durationSeconds and redraws. Touch listeners, player callbacks and onSheetShown
 * all mutate the shared voiceFile and player fields. sendMessage stops playback before uploading
 * the stored file.
 */
package app.voice.send

import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.lantaren.content.RoomMediaContent
import java.io.File

class VoiceSendPanel(
    activity: FragmentActivity,
    canShow: () -> Boolean,
    sendAction: suspend (RoomMediaContent) -> Unit,
) : VoiceSheet(activity, canShow, sendAction as Function2<*, *, *>) {

    private val uploader = VoiceFileUploader(activity)
    /**
     * The three callbacks report elapsed seconds while recording, the finished file (possibly
     * null) with its length, and a failure reason.
     */
    @JvmField
    internal val recorder = VoiceRecorder(
        activity,
        { seconds -> statusView.text = "录制中 ${seconds}秒" },
        { file, seconds -> onRecorded(file, seconds) },
        { reason -> statusView.text = "录音失败：$reason" },
    )

    /**
     * The panel owns this file: it deletes the previous one whenever a new clip replaces it or the
     * sheet is shown again.
     */
    @JvmField
    var voiceFile: File? = null
    @JvmField
    var durationSeconds = 0
    lateinit var recordButton: TextView
    internal lateinit var previewButton: TextView
    @JvmField
    var player: MediaPlayer? = null

    override fun getTitle() = "发送语音"
    override fun getMaxHeightDp() = 290

    override fun buildContent(content: LinearLayout) {
        val record = createButton("按住录音", false)
        // Every action is consumed, so the button keeps receiving the gesture. Pressing starts
        // recording, and lifting or cancelling the touch stops it.
        record.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    recorder.record()
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    recorder.stop(true)
                    true
                }

                else -> true
            }
        }
        recordButton = record
        val preview = createButton("试听", false)
        preview.setOnClickListener {
            val file = voiceFile ?: return@setOnClickListener
            if (player?.isPlaying == true) stopPlayback() else playPreview(file)
        }
        previewButton = preview
        content.addView(recordButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(54)))
        content.addView(previewButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44)).apply {
            topMargin = dpToPx(12)
        })
    }

    override fun canProceed(): Boolean =
        voiceFile != null && recorder.recorder == null && (recorder.trtcRecorder == null || recorder.stopped)

    override fun onReady() {
        recordButton.isEnabled = !sending
        previewButton.isEnabled = voiceFile != null && !sending
        // Record and preview lock while sending, but confirm depends only on having a clip.
        setConfirmEnabled(voiceFile != null)
        statusView.text = when {
            sending -> "正在发送语音..."
            voiceFile != null -> "已录制${durationSeconds}秒，可试听后发送"
            else -> "按住录制，最长30秒；发送前可试听"
        }
    }

    override suspend fun sendMessage(): RoomMediaContent {
        stopPlayback()
        // SendActionRunner shows this message in the status line.
        val file = voiceFile ?: throw IllegalStateException("请先录制语音")
        val url = uploader.upload(file)
        return RoomMediaContent(
            sheetId,
            "",
            "voice",
            url,
            durationSeconds, 0, 0, 0,
        )
    }

    /**
     * Each time the sheet is shown, it discards any recording in progress, any playback and the
     * earlier clip, so it starts empty.
     */
    override fun onSheetShown() {
        recorder.stop(false)
        stopPlayback()
        voiceFile?.delete()
        voiceFile = null
    }

    private fun onRecorded(file: File?, seconds: Int) {
        // A null file only shows a failure message; any earlier clip and its duration are kept.
        file ?: run {
            statusView.text = "录音失败，请重试"
            return
        }
        voiceFile?.delete()
        voiceFile = file
        durationSeconds = seconds
        onReady()
    }

    private fun playPreview(file: File) {
        stopPlayback()
        previewButton.text = "播放中"
        // Playback starts in the prepared listener after prepareAsync. If setting up the player
        // throws, the label reverts and player stays null.
        player = runCatching {
            MediaPlayer().apply {
                setDataSource(file.path)
                setOnPreparedListener { it.start() }
                setOnCompletionListener { stopPlayback() }
                setOnErrorListener { _, _, _ ->
                    stopPlayback()
                    statusView.text = "试听失败"
                    true
                }
                prepareAsync()
            }
        }.getOrElse {
            previewButton.text = "试听"
            null
        }
    }

    /**
     * The field is cleared first, so completion or error callbacks that call this again find
     * nothing to release. stop is wrapped because it can throw in some player states, while
     * release always runs.
     */
    fun stopPlayback() {
        val active = player
        player = null
        if (active != null) {
            runCatching { active.stop() }
            active.release()
        }
        // This guards calls made before buildContent has assigned previewButton.
        if (::previewButton.isInitialized) {
            previewButton.text = "试听"
        }
    }
}

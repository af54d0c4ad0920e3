/*
 * Handles taps on an item that either copies its value or plays it as a voice clip through the
 * shared AudioPlayer state. Tapping the clip that is already playing stops it. Tapping any other
 * clip releases the current player and prepares the new one asynchronously. If setup fails, the
 * shared state is reset and a toast is shown.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import app.media.OssUrlUtils
import app.moment.AudioPlayer
import app.moment.PlayerCompletionListener
import app.moment.PlayerErrorListener
import app.moment.PlayerPreparedListener
import com.brinobex.voice.core.common.AppToast

/** Flag 0 copies the value to the clipboard; any other flag plays it as a voice clip. */
class VoiceClipClickListener(private val url: String, private val flag: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (flag == 0) {
            val cm = v.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("showId", url))
            AppToast.show("已复制")
            return
        }
        // Checked before releasing, so a second tap on the same url ends playback without starting
        // it again.
        val isCurrent = AudioPlayer.playingUrl == url
        AudioPlayer.release()
        if (!isCurrent) {
            AudioPlayer.playingUrl = url
            val result = runCatching {
                val mp = MediaPlayer()
                // The player is stored before setup so the failure branch can release it even if
                // setDataSource throws.
                AudioPlayer.player = mp
                // An invalid url throws inside runCatching and takes the same cleanup path as any
                // other setup failure.
                val aurl = ((OssUrlUtils.normalizeUrl(url)) ?: error("语音地址无效"))
                mp.setDataSource(aurl)
                mp.setOnPreparedListener(PlayerPreparedListener())
                mp.setOnCompletionListener(PlayerCompletionListener())
                mp.setOnErrorListener(PlayerErrorListener())
                mp.prepareAsync()
            }
            if (result.isFailure) {
                AudioPlayer.player?.let {
                    runCatching { it.stop() }
                    it.release()
                }
                AudioPlayer.player = null
                AudioPlayer.playingUrl = null
                AppToast.show("语音播放失败")
            }
        }
    }
}

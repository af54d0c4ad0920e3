package io.trtc.tuikit.atomicx.karaoke.view

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import app.login.CheckedChangeListener
import app.roomstate.SwitchListener
import app.talent.ClickDispatcher
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.karaoke.store.KaraokeStore

/**
 * The singer's audio settings: ear return, original vocal or accompaniment, and the done button,
 * which closes the panel through [onClose] (or hides it).
 */
class KaraokeSettingPanel(context: Context, @JvmField val store: KaraokeStore) : LinearLayout(context) {
    @JvmField var onClose: (() -> Unit)? = null
    @JvmField val earReturnSwitch = SwitchCompat(context)
    @JvmField val originalVocalSwitch = SwitchCompat(context)

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        earReturnSwitch.setText(R.string.karaoke_setting_ear_return)
        earReturnSwitch.isChecked = store.earReturnEnabled.value
        earReturnSwitch.setOnCheckedChangeListener(SwitchListener(this, 3))
        addView(earReturnSwitch)
        originalVocalSwitch.setText(R.string.karaoke_original)
        originalVocalSwitch.isChecked = store.originalVocal.value
        originalVocalSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, originalVocalSwitch, 1))
        addView(originalVocalSwitch)
        addView(TextView(context).apply {
            setText(R.string.karaoke_setting_done)
            setPadding(0, pad, 0, 0)
            setOnClickListener(ClickDispatcher(4, this@KaraokeSettingPanel))
        })
    }

    companion object {
        /** The ear-return switch (SwitchListener kind 3). */
        @JvmStatic
        fun a(panel: KaraokeSettingPanel, button: CompoundButton, isChecked: Boolean) {
            panel.store.earReturnEnabled.value = isChecked
        }

        /** The done button (app.talent.ClickDispatcher kind 4). */
        @JvmStatic
        fun b(panel: KaraokeSettingPanel, view: View) {
            val close = panel.onClose
            if (close != null) close() else panel.visibility = View.GONE
        }

        /**
         * The original-vocal switch: tracks can change only while a song is sung; otherwise the
         * switch goes back and the user is told.
         */
        @JvmStatic
        fun c(panel: KaraokeSettingPanel, switch: SwitchCompat, button: CompoundButton, isChecked: Boolean) {
            if (panel.store.orderedSongs.value.isEmpty()) {
                if (switch.isChecked == panel.store.originalVocal.value) return
                switch.isChecked = panel.store.originalVocal.value
                Toast.makeText(panel.context, R.string.karaoke_cant_switch_tracks, Toast.LENGTH_SHORT).show()
                return
            }
            panel.store.originalVocal.value = isChecked
        }
    }
}

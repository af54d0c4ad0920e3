/*
 * Counts the snapshot's remaining seconds down once per second and writes each value to the manage
 * dialog, the HUD and the cross-panel clock. It refetches PK state when the count reaches zero.
 */
package app.lantaren.pk

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.PkSnapshot
import kotlinx.coroutines.delay

internal suspend fun PkManager.PkCountdown(snap: PkSnapshot) {
        // A start value of zero or less skips the loop and fetches immediately.
        var left = snap.remainingSec
        while (left > 0) {
            delay(1000)
            remainingSec = --left
            manageDialog?.findViewById<TextView>(R.id.tv_pk_manage_time)?.text = formatTime(left)
            var hudLabel = snapshot?.hudLabel.orEmpty()
            if (hudLabel.isBlank()) hudLabel = if (snap.status == "punish") "惩罚中" else "团战中"
            panelView?.findViewById<TextView>(R.id.tv_pk_hud)?.let { tv ->
                tv.text = formatTime(left)
                tv.contentDescription = "$hudLabel ${tv.text}"
            }
            crossPanel?.clockLabel?.text = formatTime(left)
        }
        fetchPkState()
    }

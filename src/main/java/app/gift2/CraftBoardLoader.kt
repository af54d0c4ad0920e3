/*
 * Loads the craft targets from the finance API, writes the backpack value into craftValue and
 * rebuilds craftList with one tappable row per target. A thrown error, a non-zero code or missing
 * data puts a dash in the value label and leaves the list untouched.
 */
package app.gift2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.ClickListener
import com.brinobex.voice.VoiceApplication
import ui.home.DesignPageFragment

internal class CraftBoardLoader(
    private val craftValue: TextView?,
    private val craftList: LinearLayout,
    private val ctx: View,
    private val app: VoiceApplication,
    private val host: DesignPageFragment
) {
    suspend fun load() {
        val envelope = runCatching { app.container.financeApi.craftTargets() }.getOrNull()
        val dto = envelope?.takeIf { it.code == 0 }?.data
        // dto is null whenever envelope is, so this branch covers a thrown call, a non-zero code
        // and a null data field alike.
        if (envelope == null || dto == null) {
            craftValue?.text = "当前礼物价值：—"
            return
        }
        craftValue?.text = "当前礼物价值：${dto.backpackValueMinor}"
        // Old rows are removed only after a good response, so a failed reload keeps the previous
        // list on screen.
        craftList.removeAllViews()
        if (dto.targets.isEmpty()) {
            craftList.addView(createHintView(ctx, "暂无可合成的动效礼物"))
            return
        }
        dto.targets.forEach { target ->
            craftList.addView(TextView(ctx.context).apply {
                text = "${target.name}  ${target.coinMinor}金币"
                setTextColor(0xFF3B2416.toInt())
                textSize = 15f
                setPadding(24, 28, 24, 28)
                // Each row's listener holds its own target, so a tap passes that target to the
                // host.
                setOnClickListener(ClickListener(22, host, target))
            })
        }
    }
}

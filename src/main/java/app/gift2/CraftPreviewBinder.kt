/*
 * Fetches a crafting preview for the user and rebuilds the container's hint rows from it. On
 * success it sets the target name, adds one row per material plus a value summary row, and hands
 * the preview to the submit button's listener. On any failure it shows a single message row and
 * gives the button a listener that receives the raw envelope instead. The method suspends, so
 * callers must run it in a coroutine.
 */
package app.gift2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.guild.MultiActionClickListener
import app.clicks.ClickActionListener
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CraftPreviewDto
import com.brinobex.voice.core.network.CraftRequestDto
import ui.home.DesignPageFragment

class CraftPreviewBinder(
    private val container: LinearLayout?,
    private val rootView: View,
    private val submitButton: View?,
    private val app: VoiceApplication,
    private val userId: String,
    private val viewState: DesignPageFragment
) {
    suspend operator fun invoke() {
        // runCatching turns any exception from the network call into a null envelope, so a thrown
        // error takes the same failure branch as a non-zero code.
        val envelope = runCatching {
            app.container.financeApi.craftPreview(CraftRequestDto(userId))
        }.getOrNull()
        val preview = envelope?.data as CraftPreviewDto?

        container?.removeAllViews()
        if (envelope != null && envelope.code == 0 && preview != null) {
            rootView.findViewById<TextView>(android.R.id.text1)?.text =
                preview.target?.name ?: "礼物名称"
            if (preview.materials.isEmpty()) {
                container?.addView(createHintView(rootView, "背包里没有可用来合成的动效礼物"))
            } else {
                // The coin total for a row is coinMinor times qty. For example, coinMinor 50 and
                // qty 3 show 150.
                preview.materials.forEach { line ->
                    container?.addView(
                        createHintView(
                            rootView,
                            "${line.name} × ${line.qty}  共${line.coinMinor * line.qty}金币"
                        )
                    )
                }
                // The summary row is added only when there is at least one material.
                container?.addView(
                    createHintView(
                        rootView,
                        "材料 ${preview.materialValueMinor} / 目标 ${preview.targetValueMinor}"
                    )
                )
            }
            submitButton?.setOnClickListener(
                MultiActionClickListener(
                    preview,
                    viewState,
                    app,
                    userId,
                    2
                )
            )
        } else {
            container?.addView(
                createHintView(rootView, envelope?.msg ?: "合成方案加载失败")
            )
            // On failure the listener gets the envelope as it is, and it may be null.
            submitButton?.setOnClickListener(
                ClickActionListener(
                    28,
                    envelope
                )
            )
        }
    }
}

/*
 * Submits a crafting request built from a preview's materials, keyed by a fresh random id. It
 * shows a toast with the crafted gift's name and navigates back on success, and shows only a toast
 * on failure.
 */
package app.gift2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CraftMaterialReq
import com.brinobex.voice.core.network.CraftPreviewDto
import com.brinobex.voice.core.network.CraftRequestDto
import com.brinobex.voice.core.network.CraftResultDto
import java.util.UUID
import ui.home.DesignPageFragment

class GiftCrafter(
    private val viewState: DesignPageFragment,
    private val app: VoiceApplication,
    private val userId: String,
    private val preview: CraftPreviewDto
) {
    suspend operator fun invoke() {
        val envelope = runCatching {
            val api = app.container.financeApi
            // A new key is made for each invocation, so calling it twice sends two distinct
            // requests.
            val key = UUID.randomUUID().toString()
            val requestBody = CraftRequestDto(
                userId,
                preview.materials.map {
                    CraftMaterialReq(it.giftId, it.qty)
                }
            )
            api.craft(key, requestBody)
        }.getOrNull()

        // A null envelope means the call threw, and runCatching swallowed the exception.
        if (envelope != null && envelope.code == 0) {
            val data = envelope.data as CraftResultDto?
            val giftName = data?.target?.name ?: "礼物"
            AppToast.show("已合成 $giftName")
            navigateBack(viewState)
        } else {
            AppToast.show(envelope?.msg ?: "合成失败")
        }
    }
}

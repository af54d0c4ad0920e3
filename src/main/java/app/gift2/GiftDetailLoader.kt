/*
 * Loads the gift catalog for one gift type and picks the gift to show. It fills the shared
 * matching-variant list and binds the title, price, icon, animation and duration radio buttons
 * through the helper binders. It then shows or hides the two panels based on hidden. Any exception
 * in this path, including a network failure, ends in an error toast.
 */
package app.gift2

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GiftCatalogPage
import com.brinobex.voice.core.network.GiftItem
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Loads the gift catalog of giftType and binds the chosen gift and its duration options.
 * Results go into the shared Ref holders, so callers see the same lists.
 */
class GiftDetailLoader(
    private val app: VoiceApplication,
    private val giftType: String,
    private val matchingItems: Ref.ObjectRef<List<GiftItem>>,
    private val giftId: String?,
    private val selectedItems: Ref.ObjectRef<GiftItem?>,
    private val titleView: TextView?,
    private val priceView: TextView?,
    private val hidden: Boolean,
    private val viewState: DesignPageFragment,
    private val iconView: ImageView?,
    private val svgaView: SVGAImageView?,
    private val radioGroup: RadioGroup?,
    private val radioFirst: RadioButton?,
    private val radioSecond: RadioButton?,
    private val radioThird: RadioButton?,
    private val primaryPanel: View?,
    private val secondaryPanel: View?
) {
    suspend operator fun invoke() {
        try {
            // The first argument is always the literal "ALL", and only giftType varies.
            val envelope = app.container.financeApi.gifts("ALL", giftType)
            // Missing data or a missing items list becomes an empty list, which makes the next
            // line return.
            val items = (envelope.data as GiftCatalogPage?)?.items ?: emptyList()
            // The gift is chosen by matching giftId and falls back to the first item, for example
            // when giftId is null or not found. An empty catalog returns silently with no toast
            // and no binding.
            val detail = items.firstOrNull { it.giftId == giftId } ?: items.firstOrNull() ?: return
            // All variants sharing the selected gift's name (ignoring surrounding whitespace)
            matchingItems.element = items.filter { it.name.trim() == detail.name.trim() }

            // matchingItems has to be assigned before the binders run, because bindDurationButtons
            // reads the same Ref holder.
            bindGiftInfo(selectedItems, titleView, priceView, hidden, viewState, iconView, svgaView, detail)
            bindDurationButtons(
                selectedItems, hidden, radioGroup, radioFirst, radioSecond, radioThird, matchingItems,
                titleView, priceView, viewState, iconView, svgaView
            )

            // Both panels follow the same rule: they are visible only when hidden is false, and
            // gone otherwise.
            primaryPanel?.let {
                it.visibility = if (!hidden) View.VISIBLE else View.GONE
            }
            secondaryPanel?.let {
                it.visibility = if (!hidden) View.VISIBLE else View.GONE
            }
        } catch (_: Exception) {
            AppToast.show("商品信息加载失败")
        }
    }
}

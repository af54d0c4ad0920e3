/*
 * Reprices the gift held in giftRef when a 1, 7 or 30 day button is checked, then re-binds the
 * gift views with that copy. Any other button, a day missing from dayPriceMap, or a null gift
 * returns without doing anything.
 */
package app.gift2

import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import ui.home.DesignPageFragment
import com.opensource.svgaplayer.SVGAImageView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GiftItem
import kotlin.jvm.internal.Ref

class GiftDayCheckedListener(
    private val dayPriceMap: Map<Int, Long>,
    private val giftRef: Ref.ObjectRef<GiftItem?>,
    private val nameView: TextView?,
    private val priceView: TextView?,
    private val showBadge: Boolean,
    private val host: DesignPageFragment,
    private val iconView: ImageView?,
    private val svgaView: SVGAImageView?,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val day = when (checkedId) {
            R.id.rb_day_1 -> 1
            R.id.rb_day_7 -> 7
            R.id.rb_day_30 -> 30
            else -> return
        }
        val newPrice = dayPriceMap[day] ?: return
        val current = giftRef.element ?: return
        // Only price and duration change. For example, day 7 with dayPriceMap {7: 500} gives
        // priceCoinMinor 500 and durationDays 7.
        val updated = current.copy(priceCoinMinor = newPrice, durationDays = day)
        bindGiftInfo(giftRef, nameView, priceView, showBadge, host, iconView, svgaView, updated)
    }
}

/*
 * Routes one click listener to one of several unrelated actions, chosen by the integer kind:
 * selecting or re-tapping a gift cell, a banner or room tap, recolouring tab labels, picking an
 * image in a grid, or choosing a bottom-sheet option. Every constructor stores its arguments in
 * the same four untyped fields, and onClick casts them back to the types that kind expects. If the
 * arguments don't match the kind, the cast throws ClassCastException at click time. Selection
 * state lives in the adapter, which this listener updates and then asks to rebind the affected
 * rows.
 */
package app.gift.panel

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.callbacks2.ObvaRiaLambda
import gallery.ImagePreviewPopover as CampaignImagePicker
import app.live.overlay.EffectListener as CampaignImageViewHolder
import app.dispatch5.MultiTypeCallback
import app.gift.GiftItemViewHolder
import app.gift.GiftViewHolder
import app.home.RoomViewHolder
import app.liveroom.CallbackAdapter
import app.live.overlay.OverlayHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brinobex.voice.R
import com.brinobex.voice.core.network.BannerDto
import gallery.ImageItemViewHolder
import gallery.ImagePreviewPopover
import io.trtc.tuikit.atomicxcore.api.gift.Gift
import ui.home.DesignPageFragment

class GiftClickListener private constructor(
    /** 0=gift cell; 1=banner; 2=tab label colours; 3 and 4=image pick; else=sheet option */
    private val kind: Int,
    private val owner: Any?,
    private val position: Int,
    private val subject: Any?,
    private val payload: Any?,
) : View.OnClickListener {

    /**
     * Gift-cell constructor; it fixes kind to 0.
     */
    constructor(adapter: GiftListAdapter, position: Int, cell: GiftViewHolder, gift: Gift) :
        this(0, adapter, position, cell, gift)

    /**
     * This constructor and the next differ only in where position and payload appear in the
     * argument order; both fill the same fields.
     */
    constructor(owner: Any?, subject: Any?, position: Int, payload: Any?, kind: Int) :
        this(kind, owner, position, subject, payload)

    constructor(owner: Any?, subject: Any?, payload: Any?, position: Int, kind: Int) :
        this(kind, owner, position, subject, payload)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as GiftListAdapter
                val holder = subject as GiftViewHolder
                val gift = payload as Gift
                val oldPosition = adapter.selectedPosition
                val newPosition = position
                // A tap on the row that is already selected does not change the selection; it only
                // repeats the gift action.
                if (oldPosition == newPosition) {
                    if (holder is GiftItemViewHolder) {
                        // The combo fires only when the cell is currently drawn as selected.
                        if (holder.itemView.isSelected) {
                            holder.triggerCombo()
                            if (holder.comboActive) {
                                // Scales to 0.9 and restores to 1 after 100 ms on the main
                                // handler, giving a short pulse for each combo tap.
                                holder.animatePulse(0.9f)
                                holder.mainHandler.postDelayed({ holder.animatePulse(1f) }, 100)
                            }
                        }
                    } else {
                        // Other holder types handle a repeat tap themselves.
                        holder.onReselected()
                    }
                } else {
                    // The new position is stored before the rebinds so both rows draw against it.
                    // For example, going from 2 to 5 rebinds row 2 as unselected and row 5 as
                    // selected.
                    adapter.selectedPosition = newPosition
                    // -1 means nothing was selected before, so there is no old row to rebind.
                    if (oldPosition != -1) {
                        adapter.notifyItemChanged(oldPosition)
                    }
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    // The handler may be null, and it runs only when the selection changes, not on
                    // a repeat tap.
                    adapter.clickHandler?.invoke(gift)
                }
            }
            1 -> {
                val holder = owner as RoomViewHolder
                val overlay = subject as OverlayHolder
                val banner = payload as BannerDto
                // A bound holder sends the banner and its avatar to the banner callback; otherwise
                // the tap is treated as an item click at position.
                if (holder.bound) {
                    val extra = holder.avatar
                    overlay.onBannerClick.invoke(banner, extra)
                } else {
                    overlay.onItemClick(holder, position)
                }
            }
            2 -> {
                val ids = owner as List<Int>
                val view = subject as View
                val host = payload as DesignPageFragment
                // Ids not found under view are skipped. Here position holds the id of the chosen
                // tab, not a list index.
                for (holderId in ids) {
                    val vv = view.findViewById<View>(holderId) ?: continue
                    val selected = holderId == position
                    if (vv is TextView) {
                        vv.setTextColor(host.resources.getColor(
                            if (selected) R.color.voice_text_primary else R.color.voice_text_secondary, null))
                    } else if (vv is ViewGroup && vv.childCount > 0 && vv.getChildAt(0) is TextView) {
                        val tv = vv.getChildAt(0) as TextView
                        tv.setTextColor(host.resources.getColor(
                            if (selected) R.color.voice_text_primary else R.color.voice_text_secondary, null))
                    }
                }
            }
            3 -> {
                val adapter = owner as GiftPanelAdapter
                val holder = subject as CampaignImageViewHolder
                val url = payload as String
                // The old selected row is rebound before selectedIndex is overwritten, so that row
                // loses its highlight. The new index comes from the holder's current adapter
                // position.
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.selectedIndex = holder.bindingAdapterPosition
                adapter.notifyItemChanged(position)
                ((adapter.callbacks as MultiTypeCallback).target as CampaignImagePicker).imageUrl = url
            }
            // Same flow as kind 3, with a different holder type and callback chain.
            4 -> {
                val adapter = owner as GiftPanelAdapter
                val holder = subject as ImageItemViewHolder
                val url = payload as String
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.selectedIndex = holder.bindingAdapterPosition
                adapter.notifyItemChanged(position)
                ((adapter.callbacks as CallbackAdapter).target as ImagePreviewPopover).imageUrl = url
            }
            else -> {
                val sheet = subject as BottomSheetDialog
                val listener = payload as ObvaRiaLambda
                (owner as ImageView?)?.setBackgroundResource(R.drawable.bg_btn_gift_selected)
                // The sheet is dismissed first, then the chosen position is passed to the
                // listener.
                sheet.dismiss()
                listener.invoke(position)
            }
        }
    }
}

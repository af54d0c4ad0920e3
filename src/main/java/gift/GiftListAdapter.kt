/*
 * Builds each page of a gift picker inside a RecyclerView: every adapter position is one page, a
 * list of GiftItem values, and binding rebuilds that page's views from scratch. In grid mode the
 * page becomes one row of equal-weight cells with a rarity badge, large icon, name and price.
 * Otherwise the page is split into rows of four smaller cells, which may also show a count from
 * giftCounts. The selection is shared through Ref holders: the bind reads selectedGiftRef to
 * highlight the matching cell and writes that cell's icon into selectedViewRef. Icons load
 * asynchronously through the Coil image loader.
 */
package gift

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.n1_2
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GiftItem
import app.ranges.VoiceUtils.Companion.getGiftDisplayName
import kotlin.jvm.internal.Ref
import app.media.OssUrlUtils
import app.clicks.SeatActionLambda
import app.lantaren.ui2.UiFactory
import android.widget.TextView

/**
 * gifts holds one inner list per page; chatStyle switches colours, selected backgrounds and row
 * spacing between two looks, and gridMode picks the layout branch used in onBindViewHolder.
 */
class GiftListAdapter(
    private val gifts: ArrayList<List<GiftItem>>,
    private val uiFactory: UiFactory,
    private val host: n1_2,
    private val selectedGiftRef: Ref.ObjectRef<GiftItem?>,
    private val giftCounts: Map<String, Int>?,
    private val chatStyle: Boolean,
    private val gridMode: Boolean,
    private val selectedViewRef: Ref.ObjectRef<ImageView?>,
    private val clickViewRef: Ref.ObjectRef<*>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The selection is read once at the start, so a later change to selectedGiftRef shows on this
     * page only after it is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = holder.itemView as LinearLayout
        val row = gifts[position]
        val selectedGift = selectedGiftRef.element
        val selectedGiftId = selectedGift?.giftId
        // One SeatActionLambda is made per bind and shared by every cell on the page.
        val safeClick = SeatActionLambda(2, clickViewRef)
        // The host's b value is cast to ComponentActivity, and a new UiFactory bound to it is made
        // on every bind; inside this method it shadows the constructor's uiFactory, which only
        // onCreateViewHolder uses.
        val owner = host.b as ComponentActivity
        val uiFactory = UiFactory(owner)

        // Ends up holding the icon of the last cell on this page whose gift id equals the selected
        // id, and stays null when no gift on the page matches.
        var selectedIcon: ImageView? = null
        // Clearing first means a recycled holder never keeps the cells of a page it showed before,
        // since every view below is added anew.
        list.removeAllViews()
        if (gridMode) {
            // weightSum 3 with weight 1 per cell makes each cell one third of the width, so a page
            // of two gifts leaves the last third empty instead of stretching them.
            val grid = LinearLayout(list.context).apply {
                weightSum = 3f
                setPadding(0, uiFactory.toPx(30), 0, 0)
            }
            for (value in row) {
                val cell = LinearLayout(list.context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    setPadding(
                        uiFactory.toPx(7),
                        uiFactory.toPx(7),
                        uiFactory.toPx(7),
                        uiFactory.toPx(9)
                    )
                    // The accessibility description joins the gift name and its price, so a screen
                    // reader announces both for the whole cell.
                    contentDescription = "${value.name}，${value.priceCoinMinor}金币"
                }
                // Only the three listed rarity codes get a label; any other value gives an empty
                // string, which hides the badge below.
                val rarity = when (value.rarity) {
                    "LEGENDARY" -> "传说"
                    "RARE" -> "稀有"
                    "EPIC" -> "史诗"
                    else -> ""
                }
                val rarityBadge = uiFactory.create_range_window(
                    rarity,
                    9,
                ).apply {
                    gravity = Gravity.CENTER
                    background = uiFactory.roundedBackground(-831920, 10)
                    setPadding(uiFactory.toPx(6), 0, uiFactory.toPx(6), 0)
                    // INVISIBLE rather than GONE keeps the badge's toPx(15) slot, so icons in
                    // cells with and without a badge sit at the same height.
                    visibility = if (rarity.isEmpty()) View.INVISIBLE else View.VISIBLE
                }
                cell.addView(
                    rarityBadge,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, uiFactory.toPx(15))
                        .apply {
                            gravity = Gravity.END
                        },
                )
                val giftIcon = ImageView(list.context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    contentDescription = value.name
                    // The URL is normalized before loading, and the request targets this
                    // ImageView, so the image appears whenever the enqueued load finishes, after
                    // the bind has returned.
                    val url = OssUrlUtils.normalizeUrl(value.iconUrl)
                    val imageLoader = context.imageLoader
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .target(this)
                        .build()
                    imageLoader.enqueue(request)
                }
                cell.addView(giftIcon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(90)))
                cell.addView(
                    uiFactory.create_range_window(
                        value.name,
                        11,
                        if (chatStyle) -11_978_146 else -1,
                    ).apply {
                        gravity = Gravity.CENTER
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                    },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(18)),
                )
                cell.addView(
                    uiFactory.create_range_window(
                        value.priceCoinMinor.toString(),
                        11,
                        if (chatStyle) -8_891_345 else -3_553_835,
                    ).apply {
                        gravity = Gravity.CENTER
                        // setCompoundDrawablesRelative draws with the drawable's own bounds, so
                        // the setBounds call below is what gives the coin its toPx(18) by toPx(14)
                        // size next to the price.
                        setCompoundDrawablesRelative(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.chat_gift_coin
                            )?.mutate()?.apply {
                                setBounds(0, 0, uiFactory.toPx(18), uiFactory.toPx(14))
                            },
                            null,
                            null,
                            null,
                        )
                        compoundDrawablePadding = uiFactory.toPx(4)
                    },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, uiFactory.toPx(19)),
                )
                // Highlighting compares ids against the selection read at the start of the bind;
                // the matching icon is also remembered for selectedViewRef.
                if (selectedGiftId == value.giftId) {
                    selectedIcon = giftIcon
                    cell.setBackgroundResource(
                        if (chatStyle) {
                            R.drawable.bg_chat_gift_selected
                        } else {
                            R.drawable.bg_room_gift_selected
                        },
                    )
                }
                // Grid cells pass 0 as the last argument, and the list cells below pass 1, along
                // with the same shared SeatActionLambda.
                cell.setOnClickListener(GiftItemClickListener(safeClick, value, giftIcon, 0))
                grid.addView(
                    cell,
                    LinearLayout.LayoutParams(0, uiFactory.toPx(158), 1f).apply {
                        marginStart = uiFactory.toPx(8)
                        marginEnd = uiFactory.toPx(8)
                    },
                )
            }
            list.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            // For example, a page of 10 gifts gives chunks of 4, 4 and 2, and the last row is
            // padded with two placeholders below; an empty page gives no rows at all.
            val chunks = row.chunked(4)
            chunks.forEachIndexed { index, itemsInRow ->
                val row = LinearLayout(list.context)
                itemsInRow.forEachIndexed { itemIndex, item ->
                    if (chatStyle && itemIndex > 0) {
                        row.addView(
                            View(list.context),
                            LinearLayout.LayoutParams(0, 1, 1f),
                        )
                    }
                    val itemView = LinearLayout(list.context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                        setPadding(uiFactory.toPx(5), uiFactory.toPx(2), uiFactory.toPx(5), 0)
                    }
                    val giftIcon = ImageView(list.context).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        val url = OssUrlUtils.normalizeUrl(item.iconUrl)
                        val imageLoader = context.imageLoader
                        val request = ImageRequest.Builder(context)
                            .data(url)
                            .target(this)
                            .build()
                        imageLoader.enqueue(request)
                    }
                    // A null result, from no map or no entry for this gift, hides the count line;
                    // with a count the icon shrinks from 65 to 54 so the content fits the 109 row:
                    // 2+65+17+17 = 101 without it, 2+54+17+17+16 = 106 with it.
                    val quantity = giftCounts?.get(item.giftId)
                    itemView.addView(
                        giftIcon,
                        LinearLayout.LayoutParams(uiFactory.toPx(61), uiFactory.toPx(if (quantity == null) 65 else 54)),
                    )
                    itemView.addView(
                        uiFactory.create_range_window(
                            getGiftDisplayName(item),
                            10,
                            if (chatStyle) -8_891_345 else -1,
                        ).apply {
                            gravity = Gravity.CENTER
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                        },
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(17)),
                    )
                    itemView.addView(
                        uiFactory.create_range_window(
                            if (chatStyle) "${item.priceCoinMinor}" else "${item.priceCoinMinor} 金币",
                            10,
                            if (chatStyle) -3_369_436 else -2_565_928,
                        ).apply {
                            gravity = Gravity.CENTER
                            maxLines = 1
                            // coerceAtLeast(1) keeps both sizes passed to c0 positive even if toPx
                            // returns 0.
                            val minSize = uiFactory.toPx(8).coerceAtLeast(1)
                            val maxSize = uiFactory.toPx(10).coerceAtLeast(1)
                            com.ss.android.melrevan.miniapplog.a_2.c0(this, minSize, maxSize, 0)
                            if (chatStyle) {
                                setCompoundDrawables(
                                    ContextCompat.getDrawable(
                                        list.context,
                                        R.drawable.chat_gift_coin
                                    )?.mutate()?.apply {
                                        setBounds(0, 0, uiFactory.toPx(20), uiFactory.toPx(16))
                                    },
                                    null,
                                    null,
                                    null,
                                )
                                compoundDrawablePadding = uiFactory.toPx(2)
                            }
                        },
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(17)),
                    )
                    // The count is shown as a multiplication sign followed by the number, on its
                    // own single line.
                    if (quantity != null) {
                        itemView.addView(
                            uiFactory.create_range_window(
                                "×$quantity",
                                9,
                                if (chatStyle) -8_891_345 else -3_553_835,
                            ).apply {
                                gravity = Gravity.CENTER
                                setSingleLine(true)
                            },
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(16)),
                        )
                    }
                    if (selectedGiftId == item.giftId) {
                        selectedIcon = giftIcon
                        itemView.setBackgroundResource(
                            if (chatStyle) {
                                R.drawable.bg_chat_gift_selected
                            } else {
                                R.drawable.bg_room_gift_selected
                            },
                        )
                    }
                    itemView.setOnClickListener(GiftItemClickListener(safeClick, item, giftIcon, 1))
                    // Chat cells are a fixed toPx(82) by toPx(109) with spacers between them; the
                    // other style gives each slot weight 1 and an end margin, so the four slots
                    // share the row width.
                    val itemParams = if (chatStyle) {
                        LinearLayout.LayoutParams(uiFactory.toPx(82), uiFactory.toPx(109))
                    } else {
                        LinearLayout.LayoutParams(0, uiFactory.toPx(109), 1f).apply {
                            marginEnd = uiFactory.toPx(8)
                        }
                    }
                    row.addView(itemView, itemParams)
                }
                // Fill the row up to four slots with empty placeholders
                val missingItemCount = 4 - itemsInRow.size
                // Placeholders take the same layout params as real cells, so a short last row
                // keeps the cell widths of the full rows above it.
                for (index2 in 0 until missingItemCount) {
                    // A spacer precedes each placeholder unless it would be the first view in the
                    // row; with two gifts the row becomes cell, spacer, cell, spacer, empty,
                    // spacer, empty.
                    if (chatStyle && (itemsInRow.isNotEmpty() || index2 > 0)) {
                        row.addView(
                            View(list.context),
                            LinearLayout.LayoutParams(0, 1, 1f),
                        )
                    }
                    row.addView(
                        View(list.context),
                        if (chatStyle) {
                            LinearLayout.LayoutParams(uiFactory.toPx(82), uiFactory.toPx(109))
                        } else {
                            LinearLayout.LayoutParams(0, uiFactory.toPx(109), 1f).apply {
                                marginEnd = uiFactory.toPx(8)
                            }
                        },
                    )
                }
                list.addView(
                    row,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(109)).apply {
                        // Chat style puts 14 below every row except the last, which gets 0; the
                        // other style puts 5 below every row.
                        val bottom = if (chatStyle) {
                            if (index < chunks.lastIndex) 14 else 0
                        } else {
                            5
                        }
                        bottomMargin = uiFactory.toPx(bottom)
                    },
                )
            }
        }
        // When no cell on this page matched, selectedViewRef keeps whatever icon it already held;
        // only a match overwrites it.
        selectedIcon?.let {
            selectedViewRef.element = it
        }
    }

    /**
     * One adapter item per page, not per gift.
     */
    override fun getItemCount(): Int = gifts.size

    /**
     * Holders are empty vertical containers with horizontal padding only; all of their content is
     * added in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SeatViewHolder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                val padding = uiFactory.toPx(20)
                setPadding(padding, 0, padding, 0)
            },
        )
    }
}

/** A plain text cell of [size] in [color] (white by default), as the factory's other texts. */
private fun UiFactory.create_range_window(text: String, size: Int, color: Int = -1): TextView =
    createText(text, size, color, false)

/** A solid [color] background with [radius] corners. */
private fun UiFactory.roundedBackground(color: Int, radius: Int) = createDrawable(color, radius, null)

package gift

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.RedPacketTierDto
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The gift sheet's shared steps. The sheet keeps its whole state in Ref boxes that its listeners,
 * loaders and collectors share; each of them calls back here to redraw a part of the sheet from
 * those boxes. The boxes keep one meaning in every call:
 * - category: the shown tab ("GIFT", "PRIVILEGE", "BACKPACK", "RED_PACKET", "EXCLUSIVE", "ZODIAC");
 * - amountInput / tierId / maxCount: the red packet's count field, chosen tier and largest count;
 * - roomId: the room the sheet sends in (blank outside a room);
 * - sendButton, sending: the send button and the in-flight flag;
 * - host: the sheet's host holder (activity in b, scope in c, the result callback in h);
 * - selectedGift, quantity, backpackCount, balance: the chosen gift, its count, the backpack
 *   count of that gift and the coin balance;
 * - multiSend, seats, targetId: several mic seats as targets (the ids in seats), else targetId.
 */
object GiftPanel {

    /** Tab keys in the order the sheet lays out its six tabs. */
    private val TAB_KEYS = arrayOf("GIFT", "PRIVILEGE", "BACKPACK", "RED_PACKET", "EXCLUSIVE", "ZODIAC")

    private const val COLUMNS = 4
    private const val COLUMNS_COMPACT = 5
    private const val SELECTED_BG = 0x33FFC107
    private const val SELECTED_BG_PLAIN = 0x33FFFFFF

    @Suppress("UNCHECKED_CAST")
    private fun <T> Ref.ObjectRef<*>.put(value: T) {
        (this as Ref.ObjectRef<Any?>).element = value
    }

    private fun Ref.ObjectRef<*>?.gift(): GiftItem? = this?.element as? GiftItem

    private fun Ref.ObjectRef<*>?.text(): String? = this?.element as? String

    private fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    // -------------------- tabs --------------------

    /** Marks the tab whose key is the category's value and dims the others. */
    @JvmStatic
    fun updateTabStyles(
        first: TextView?, second: TextView?, third: TextView?, fourth: TextView?,
        fifth: TextView?, sixth: TextView?, category: Ref.ObjectRef<*>,
    ) {
        val shown = category.text()
        arrayOf(first, second, third, fourth, fifth, sixth).forEachIndexed { index, tab ->
            if (tab == null) return@forEachIndexed
            val selected = TAB_KEYS[index] == shown
            tab.isSelected = selected
            tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            tab.alpha = if (selected) 1f else 0.6f
        }
    }

    /** The same styling when the red packet tab may be missing. */
    @JvmStatic
    fun updateTabs(
        first: TextView?, second: TextView?, third: TextView?, redPacket: TextView?,
        fifth: TextView?, sixth: TextView?, category: Ref.ObjectRef<*>,
    ) = updateTabStyles(first, second, third, redPacket, fifth, sixth, category)

    /** Highlights (or clears) a gift cell's icon; the stronger colour when highlighted is set. */
    @JvmStatic
    fun updateTabBackground(highlighted: Boolean, icon: ImageView?, selected: Boolean) {
        if (icon == null) return
        icon.isSelected = selected
        icon.setBackgroundColor(if (!selected) Color.TRANSPARENT else if (highlighted) SELECTED_BG else SELECTED_BG_PLAIN)
    }

    // -------------------- gift rules --------------------

    /** Privilege and timed gifts go one at a time, whatever the quantity picker shows. */
    @JvmStatic
    fun isQuantityFixed(selectedGift: Ref.ObjectRef<*>, category: Ref.ObjectRef<*>): Boolean {
        val gift = selectedGift.gift() ?: return false
        return category.text() == "PRIVILEGE" || gift.durationDays > 0 || gift.durationPrices.isNotEmpty()
    }

    /** A relation gift (it names a relation) or an exclusive one (by its category or the tab). */
    @JvmStatic
    fun isRelationOrExclusive(selectedGift: Ref.ObjectRef<*>, category: Ref.ObjectRef<*>): Boolean {
        val gift = selectedGift.gift() ?: return false
        return !gift.relationName.isNullOrBlank() ||
            gift.category.equals("RELATION", ignoreCase = true) ||
            gift.category.equals("EXCLUSIVE", ignoreCase = true) ||
            category.text() == "EXCLUSIVE"
    }

    @JvmStatic
    fun isBlindBoxSelected(selectedGift: Ref.ObjectRef<*>): Boolean = selectedGift.gift()?.isBlindBox == true

    /** The number of receivers: the chosen seats in multi-send, else the one target if it is set. */
    @JvmStatic
    fun countTargets(multiSend: Boolean, seats: Collection<*>, targetId: String?): Int =
        if (multiSend) seats.size else if (targetId.isNullOrBlank()) 0 else 1

    /** The seats (a list of MicSeat) that someone other than selfUserId holds. */
    @JvmStatic
    fun countSeatsExcluding(allMicSeats: Ref.ObjectRef<*>, selfUserId: String?): Int =
        (allMicSeats.element as? Iterable<*>).orNone().count { it is MicSeat && it.userId != selfUserId }

    private fun Iterable<*>?.orNone(): Iterable<*> = this ?: emptyList<Any?>()

    /** A coin amount as the sheet shows it, e.g. 12,500 (with the unit when withUnit is set). */
    @JvmStatic
    fun formatPrice(value: Long, withUnit: Boolean): String {
        val digits = String.format(Locale.US, "%,d", value)
        return if (withUnit) "$digits 金币" else digits
    }

    // -------------------- loads --------------------

    /** The user's coin balance (minor units) from the wallet snapshot. */
    @JvmStatic
    suspend fun loadWalletBalance(api: FinanceApi, userId: String?): Long {
        val envelope = api.wallet(userId?.takeIf { it.isNotBlank() })
        val wallet = envelope.data
        if (envelope.code != 0 || wallet == null) throw IllegalStateException(envelope.msg)
        return wallet.coinMinor
    }

    /** One catalog page of the tab: the category ("ALL" when blank) and the gift type. */
    @JvmStatic
    suspend fun loadGiftItems(api: FinanceApi, category: String?, subCategory: String?, type: String?): List<GiftItem> {
        val query = subCategory?.takeIf { it.isNotBlank() } ?: category?.takeIf { it.isNotBlank() && it != "GIFT" } ?: "ALL"
        val envelope = api.gifts(category = query, type = type?.takeIf { it.isNotBlank() } ?: "ANIMATED")
        if (envelope.code != 0) throw IllegalStateException(envelope.msg)
        return envelope.data?.items.orEmpty()
    }

    // -------------------- list --------------------

    /** The loading (or any one-line) state of the list: the text alone, no cells. */
    @JvmStatic
    fun renderCatalogState(
        category: Ref.ObjectRef<*>, catalogType: Ref.ObjectRef<*>, categoryRef: Ref.ObjectRef<*>,
        cellsRef: Ref.ObjectRef<*>, container: LinearLayout, text: String,
    ) {
        container.removeAllViews()
        cellsRef.put(null)
        container.addView(messageView(container.context, text))
    }

    private fun messageView(context: Context, text: String): TextView = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        alpha = 0.7f
        val pad = context.dp(24)
        setPadding(pad, pad, pad, pad)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Draws the gifts as rows of cells (icon, name, price or backpack count). The shown list goes
     * to typeHolder, the icons by gift id to countHolder and as a list to emptyHolder; a tap hands
     * the gift and its icon to the handler in loadingHolder (the sheet's item binder). The gift in
     * detailHolder keeps its highlight and its new icon goes to giftSlot. With showAnimated the
     * rows are denser. An empty list shows the empty (or, with emptyText, the failed) text.
     */
    @JvmStatic
    @JvmOverloads
    fun renderGiftList(
        container: LinearLayout,
        tabType: Ref.ObjectRef<*>,
        listHolder: Ref.ObjectRef<*>,
        countHolder: Ref.ObjectRef<*>,
        typeHolder: Ref.ObjectRef<*>,
        animatedOnly: Boolean,
        adapter: Any?,
        showAnimated: Boolean,
        emptyHolder: Ref.ObjectRef<*>,
        loadingHolder: Ref.ObjectRef<*>,
        detailHolder: Ref.ObjectRef<*>,
        density: Float,
        giftSlot: Ref.ObjectRef<*>,
        gifts: List<GiftItem>,
        emptyText: Boolean = false,
        giftCounts: Map<String, Int>? = null,
    ) {
        val context = container.context
        container.removeAllViews()
        val shown = if (animatedOnly) gifts.filter { it.giftType.equals("ANIMATED", ignoreCase = true) } else gifts
        typeHolder.put(shown)
        if (shown.isEmpty()) {
            countHolder.put(null)
            emptyHolder.put(null)
            container.addView(messageView(context, if (emptyText) "礼物加载失败，请稍后再试" else "暂无礼物"))
            return
        }
        val columns = if (showAnimated) COLUMNS_COMPACT else COLUMNS
        val cellSize = (64 * density).toInt()
        val cells = LinkedHashMap<String, ImageView>()
        val selectedId = detailHolder.gift()?.giftId
        var row: LinearLayout? = null
        shown.forEachIndexed { index, gift ->
            if (index % columns == 0) {
                row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            val icon = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                load(gift.iconUrl)
            }
            val name = TextView(context).apply {
                text = gift.name
                setTextColor(Color.WHITE)
                textSize = 11f
                gravity = Gravity.CENTER
                maxLines = 1
            }
            val count = giftCounts?.get(gift.giftId)
            val price = TextView(context).apply {
                text = if (count != null) "x$count" else formatPrice(gift.priceCoinMinor, false)
                setTextColor(Color.LTGRAY)
                textSize = 10f
                gravity = Gravity.CENTER
            }
            val cell = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(icon, LinearLayout.LayoutParams(cellSize, cellSize))
                addView(name)
                addView(price)
                setOnClickListener {
                    @Suppress("UNCHECKED_CAST")
                    (loadingHolder.element as? Function2<Any?, Any?, Any?>)?.invoke(gift, icon)
                }
            }
            row!!.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            cells[gift.giftId] = icon
            if (gift.giftId == selectedId) {
                updateTabBackground(true, icon, true)
                giftSlot.put(icon)
            }
        }
        // The last row keeps its cells the width of a full row's.
        val rest = shown.size % columns
        if (rest != 0) repeat(columns - rest) { row!!.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f)) }
        countHolder.put(cells)
        emptyHolder.put(cells.values.toList())
    }

    // -------------------- quantity and seats --------------------

    /** The quantity label: "x1" for fixed gifts, else the chosen count; usable only with a gift. */
    @JvmStatic
    fun updateQuantityView(
        animated: Boolean, rootView: View, quantity: Ref.IntRef, label: TextView?,
        selectedGift: Ref.ObjectRef<*>, category: Ref.ObjectRef<*>,
    ) {
        if (label == null) return
        val fixed = isQuantityFixed(selectedGift, category)
        if (fixed) quantity.element = 1
        label.text = "x" + (if (fixed) 1 else quantity.element.coerceAtLeast(1))
        val usable = selectedGift.element != null && !fixed && category.text() != "RED_PACKET"
        label.isEnabled = usable
        label.alpha = if (usable || !animated) 1f else 0.5f
        label.visibility = if (category.text() == "RED_PACKET") View.GONE else View.VISIBLE
    }

    /**
     * Keeps the seat choice in step with the chosen gift: a relation or exclusive gift goes to
     * one receiver, so a multi-seat choice shrinks to its first seat and "all seats" is dropped;
     * then the seats, the all-seats button and the quantity label are redrawn.
     */
    @JvmStatic
    fun refreshGiftSelection(
        quantity: Ref.IntRef, selectAllView: TextView?, multiSend: Boolean, quantityLabel: TextView?,
        animated: Boolean, selectedUserIds: LinkedHashSet<*>, selectedSeatIds: LinkedHashSet<*>,
        allMicSeats: Ref.ObjectRef<*>, allSelected: Ref.BooleanRef, renderSeats: Ref.ObjectRef<*>,
        seatFilter: Ref.BooleanRef, selectedGift: Ref.ObjectRef<*>, category: Ref.ObjectRef<*>,
        rootView: View, host: Any?, amountInput: Ref.ObjectRef<*>, maxCount: Ref.IntRef,
        tierId: Ref.ObjectRef<*>, roomId: String?, sendButton: TextView?, sending: Ref.BooleanRef,
        backpackCount: Ref.IntRef, balance: Ref.LongRef, targetId: String?,
    ) {
        val single = isRelationOrExclusive(selectedGift, category)
        if (multiSend && single && (selectedUserIds.size > 1 || allSelected.element)) {
            keepFirst(selectedUserIds)
            keepFirst(selectedSeatIds)
            allSelected.element = false
            @Suppress("UNCHECKED_CAST")
            (renderSeats.element as? Function2<Any?, Any?, Any?>)?.invoke(allMicSeats.element, seatFilter.element)
        }
        if (selectAllView != null) {
            selectAllView.isEnabled = !single
            updateSelectAllButton(selectAllView, allSelected, host)
        }
        updateQuantityView(animated, rootView, quantity, quantityLabel, selectedGift, category)
    }

    private fun keepFirst(set: LinkedHashSet<*>) {
        val iterator = set.iterator()
        if (iterator.hasNext()) iterator.next()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
    }

    /**
     * After the seats load: drops chosen seats that left the mic, and with "all seats" kept on
     * (the local setting SelectAllSeatsClickListener writes) chooses every other seat again;
     * with nothing chosen, the seat of the given target is chosen.
     */
    @JvmStatic
    fun collectSeatTargets(
        selectedUserIds: LinkedHashSet<String>, selectedSeatIds: LinkedHashSet<String>,
        allSelected: Ref.BooleanRef, seatsReady: Ref.BooleanRef, host: Any?,
        allMicSeats: Ref.ObjectRef<*>, targetId: String?, selfUserId: String?,
    ) {
        val seats = (allMicSeats.element as? Iterable<*>).orNone().filterIsInstance<MicSeat>()
        val others = seats.filter { it.userId != selfUserId }
        val present = others.map { it.userId }.toSet()
        selectedUserIds.retainAll(present)
        selectedSeatIds.retainAll(others.map { it.seatId }.toSet())
        val context = (host as? androidx.appcompat.widget.n1_2)?.b as? Context
        val keepAll = context?.getSharedPreferences("voice_room_local", 0)?.getBoolean("gift_all_seats", false) ?: allSelected.element
        if (seatsReady.element && keepAll && others.isNotEmpty()) {
            others.forEach {
                selectedUserIds.add(it.userId)
                selectedSeatIds.add(it.seatId)
            }
        } else if (selectedUserIds.isEmpty() && !targetId.isNullOrBlank()) {
            others.firstOrNull { it.userId == targetId }?.let {
                selectedUserIds.add(it.userId)
                selectedSeatIds.add(it.seatId)
            }
        }
        allSelected.element = others.isNotEmpty() && selectedUserIds.size == others.size
    }

    /** The all-seats button shows whether every other seat is chosen. */
    @JvmStatic
    fun updateSelectAllButton(view: TextView?, allSelected: Ref.BooleanRef, host: Any?) {
        if (view == null) return
        view.isSelected = allSelected.element
        view.text = if (allSelected.element) "取消全麦" else "全麦"
        view.setTypeface(null, if (allSelected.element) Typeface.BOLD else Typeface.NORMAL)
    }

    // -------------------- red packet --------------------

    /**
     * Draws the red packet tab: one row per tier (the chosen one marked; a tap chooses it through
     * RedPacketSendClickListener) and the count field, which is created once, kept in amountInput
     * and refreshes the send button on every edit.
     */
    @JvmStatic
    fun renderRedPacketTiers(
        container: LinearLayout, tierList: Ref.ObjectRef<*>, amountInput: Ref.ObjectRef<*>,
        tierId: Ref.ObjectRef<*>, maxCount: Ref.IntRef, rootView: View, category: Ref.ObjectRef<*>,
        roomId: String?, sendButton: TextView, sending: Ref.BooleanRef, host: androidx.appcompat.widget.n1_2,
        selectedGift: Ref.ObjectRef<*>, quantity: Ref.IntRef, backpackCount: Ref.IntRef, balance: Ref.LongRef,
        flag: Boolean, multiSend: Boolean, seats: LinkedHashSet<*>, targetId: String?,
    ) {
        val context = container.context
        container.removeAllViews()
        val tiers = (tierList.element as? Iterable<*>).orNone().filterIsInstance<RedPacketTierDto>()
        if (tiers.isEmpty()) {
            container.addView(messageView(context, "暂无红包档位"))
            return
        }
        tiers.forEach { tier ->
            val selected = tier.id == tierId.text()
            container.addView(TextView(context).apply {
                text = formatPrice(tier.coinMinor, true)
                setTextColor(Color.WHITE)
                isSelected = selected
                setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
                setBackgroundColor(if (selected) SELECTED_BG else Color.TRANSPARENT)
                val pad = context.dp(12)
                setPadding(pad, pad, pad, pad)
                setOnClickListener(RedPacketSendClickListener(
                    tierId, tier, container, tierList, amountInput, maxCount, rootView, category, roomId,
                    sendButton, sending, host, selectedGift, quantity, backpackCount, balance, flag,
                    multiSend, seats, targetId,
                ))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val input = (amountInput.element as? EditText) ?: EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setTextColor(Color.WHITE)
            addTextChangedListener(QuantityTextWatcher(
                rootView, category, amountInput, maxCount, tierId, roomId, sendButton, sending, host,
                selectedGift, quantity, backpackCount, balance, flag, multiSend, seats, targetId,
            ))
            amountInput.put(this)
        }
        input.hint = "份数（1-${maxCount.element}）"
        (input.parent as? ViewGroup)?.removeView(input)
        container.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // -------------------- send button --------------------

    /**
     * The send button from the shared state: off while a send runs; on the red packet tab it
     * needs a tier and a count in 1..maxCount; else a gift and at least one receiver, and from the
     * backpack enough of that gift. The label shows the total (price x count x receivers).
     */
    @JvmStatic
    fun updateSendButton(
        rootView: View, category: Ref.ObjectRef<*>, amountInput: Ref.ObjectRef<*>, maxCount: Ref.IntRef,
        tierId: Ref.ObjectRef<*>, roomId: String?, sendButton: TextView?, sending: Ref.BooleanRef,
        host: Any?, selectedGift: Ref.ObjectRef<*>, quantity: Ref.IntRef, backpackCount: Ref.IntRef,
        balance: Ref.LongRef, flag: Boolean, multiSend: Boolean, seats: LinkedHashSet<*>, targetId: String?,
    ) {
        if (sendButton == null) return
        if (sending.element) {
            sendButton.isEnabled = false
            sendButton.text = "发送中…"
            sendButton.alpha = 0.5f
            return
        }
        val enabled: Boolean
        if (category.text() == "RED_PACKET") {
            val count = (amountInput.element as? EditText)?.text?.toString()?.trim()?.toIntOrNull()
            enabled = !tierId.text().isNullOrBlank() && count != null && count in 1..maxCount.element
            sendButton.text = "发红包"
        } else {
            val gift = selectedGift.gift()
            val receivers = countTargets(multiSend, seats, targetId)
            val count = if (isQuantityFixed(selectedGift, category)) 1 else quantity.element.coerceAtLeast(1)
            val backpack = category.text() == "BACKPACK"
            enabled = gift != null && receivers > 0 && (!backpack || count.toLong() * receivers <= backpackCount.element)
            sendButton.text = if (gift == null || backpack || receivers == 0) "赠送" else {
                val total = runCatching { Math.multiplyExact(Math.multiplyExact(gift.priceCoinMinor, count.toLong()), receivers.toLong()) }
                    .getOrDefault(Long.MAX_VALUE)
                "赠送 " + formatPrice(total, false)
            }
        }
        sendButton.isEnabled = enabled
        sendButton.alpha = if (enabled) 1f else 0.5f
    }

    /** Keeps the sheet at most three fifths of the screen high. */
    @JvmStatic
    fun adjustSheetHeight(rootView: View) {
        rootView.post {
            val limit = rootView.resources.displayMetrics.heightPixels * 3 / 5
            val params = rootView.layoutParams ?: return@post
            if (rootView.height > limit && params.height != limit) {
                params.height = limit
                rootView.layoutParams = params
            }
        }
    }
}

/** loadGiftItems as a Result, for loads that go on with the other parts when this one fails. */
internal suspend fun loadGiftItems(api: FinanceApi, category: String?, subCategory: String?, type: String?): Result<List<GiftItem>> =
    runCatching { GiftPanel.loadGiftItems(api, category, subCategory, type) }

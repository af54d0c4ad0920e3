/*
 * Stateless helpers for the voice screens, all held in the companion object so Java callers reach
 * them as static methods; the only mutable shared state is the nullable appLog field. The duration
 * helpers form a chain: sortedUniqueOptions cleans and orders the option list, findDurationOption
 * resolves an id against it or builds a custom "seconds:N" option, and getOptionWithOffset steps
 * through the listed options and then past the last one by getOptionStep. poly1305Mac is built on
 * readLittleEndianInt and writeLittleEndianLong. getRomHelper relies on getSystemProperty, and
 * createUserRow builds its views with dpToPx and createTextView. The rest are separate builders
 * and parsers: a popup menu, an RC4-style byte transform, gift JSON parsing, Glide module
 * reflection and auction slot binding.
 */
package app.ranges

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util4.CommonUtils
import app.face.state.DelayedClickListener
import app.grid.InsetsPaddingListener
import app.media.OssUrlUtils
import app.misc.RomHelper
import app.moment.ActionBinding
import app.results.ResultHolder
import app.rom.RomAdapter
import app.romconfig.RomConfigB
import app.romconfig.RomConfigC
import app.shape.EdgeTreatment
import app.tasks.LogEntry
import app.tasks.LogSource
import app.tasks.TaskRunner
import app.text.TextConcat
import app.ui.FontApplier
import app.ui.TimeFormats
import app.ui.support.MuxerWriteTask
import app.verify.VerifyManager
import app.lantaren.pk.PairComparator
import app.lantaren.ui.ClickDispatcher
import app.lantaren.ui.LantaRenGiftIm
import kotlin.jvm.internal.Ref.IntRef
import com.bumptech.glide.RoomUtils
import com.bumptech.glide.module.GlideModule
import com.google.gson.Gson
import com.ss.android.melrevan.base.ToBAppLogImpl
import com.callanex.uikit.livekit.component.gift.playback.GiftEffects
import com.callanex.uikit.livekit.component.gift.playback.GiftPlaybackPolicy
import com.brinobex.voice.R
import com.brinobex.voice.core.network.AuctionBidGiftView
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.NewbieView
import com.brinobex.voice.core.network.PkDurationOpt
import identifier.IdentifierClient
import image.lifecycle.ImageRequestBuilder
import image.loader.ImageLoaderProvider
import org.json.JSONObject
import java.io.File
import java.lang.reflect.InvocationTargetException
import kotlin.math.min

/**
 * Subclasses only supply label; no helper below needs an instance.
 */
abstract class VoiceUtils {
    abstract val label: String

    companion object {
        @JvmField
        var appLog: ToBAppLogImpl? = null

        /**
         * Returns the gap in seconds between the last two entries, or the last entry's seconds
         * when there is only one. For example, secs 60, 120, 180 give 60, and a single 90 gives
         * 90. The list must not be empty, because last() throws NoSuchElementException on an empty
         * list. Callers pass the output of sortedUniqueOptions.
         */
        @JvmStatic
        fun getOptionStep(durationOptions: List<PkDurationOpt>): Long {
            return if (durationOptions.size > 1) {
                durationOptions.last().sec.toLong() - durationOptions[durationOptions.lastIndex - 1].sec
            } else {
                durationOptions.last().sec.toLong()
            }
        }

        /**
         * Drops options with a blank id or non-positive seconds, keeps one option per seconds
         * value, then sorts the survivors with PairComparator(1). Callers treat the first entry as
         * the base option and the last two as the source of the step. For example, (a,60), (b,60),
         * (c,0) reduce to just (a,60).
         */
        @JvmStatic
        fun sortedUniqueOptions(durationOpts: List<PkDurationOpt>): List<PkDurationOpt> {
            val filtered = ArrayList<PkDurationOpt>()
            for (opt in durationOpts) {
                if (!opt.id.isBlank() && opt.sec > 0) {
                    filtered.add(opt)
                }
            }
            val seenSec = HashSet<Int>()
            val unique = ArrayList<PkDurationOpt>()
            for (opt in filtered) {
                // HashSet.add returns false for a value already seen, so the first option with a
                // given seconds value wins, in input order.
                if (seenSec.add(opt.sec)) {
                    unique.add(opt)
                }
            }
            return unique.sortedWith(PairComparator(1))
        }

        /**
         * An exact id match in the cleaned list wins. Otherwise only ids of the form "seconds:N"
         * can succeed. For options 60, 120, 180 (step 60), "seconds:300" passes every check and
         * yields ("seconds:300", 300, "5:00"), while "seconds:90" fails because 30 % 60 != 0. An
         * empty list or a null id returns null.
         */
        @JvmStatic
        fun findDurationOption(optionId: String?, durationOpts: List<PkDurationOpt>): PkDurationOpt? {
            val sortedUniqueOptions = sortedUniqueOptions(durationOpts)
            sortedUniqueOptions.firstOrNull { it.id == optionId }?.let { return it }
            val baseOption = sortedUniqueOptions.firstOrNull() ?: return null

            if (optionId == null) {
                return null
            }

            val customSec = if (optionId.startsWith("seconds:")) {
                // toLongOrNull turns a non-numeric suffix into null, so a malformed custom id ends
                // in the elvis return below.
                optionId.removePrefix("seconds:").toLongOrNull()
            } else {
                null
            }

            // Each takeIf can drop the value. N must exceed the base seconds, fit in an Int for
            // the constructor below, and sit a whole number of steps above the base.
            val customOption = customSec
                ?.takeIf { it > baseOption.sec }
                ?.takeIf { it <= Int.MAX_VALUE.toLong() }
                ?.takeIf { (it - baseOption.sec) % getOptionStep(sortedUniqueOptions) == 0L }
                ?: return null

            // The label is minutes and zero-padded seconds, so 125 seconds becomes "2:05".
            return PkDurationOpt(
                "seconds:$customOption",
                customOption.toInt(),
                "${customOption / 60}:${(customOption % 60).toString().padStart(2, '0')}",
            )
        }

        /**
         * Listed options move by index. Past the last listed option, or from a custom option, the
         * target is computed as current seconds plus offset times the step. For options 60, 120,
         * 180, current 180 with offset 1 gives "seconds:240". A custom 240 with offset -1 gives
         * 180, which returns the listed entry. Offset -1 from the first entry goes through
         * getOrNull(-1) and returns null.
         */
        @JvmStatic
        fun getOptionWithOffset(offset: Int, currentOptionId: String?, durationOpts: List<PkDurationOpt>): PkDurationOpt? {
            val sortedUniqueOptions = sortedUniqueOptions(durationOpts)
            val currentOption = findDurationOption(currentOptionId, durationOpts) ?: return null
            val currentIndex = sortedUniqueOptions.indexOfFirst { it.id == currentOption.id }
            // At the last index with a non-negative offset the index path is skipped, so the
            // result can go beyond the list through the arithmetic path.
            if (currentIndex >= 0 && (offset < 0 || currentIndex < sortedUniqueOptions.lastIndex)) {
                return sortedUniqueOptions.getOrNull(currentIndex + offset)
            }

            val nextSec = currentOption.sec + offset * getOptionStep(sortedUniqueOptions)
            // This returns the real listed entry, keeping its own id. Without it,
            // findDurationOption would build a new "seconds:" option with the same seconds value.
            if (nextSec == sortedUniqueOptions.last().sec.toLong()) {
                return sortedUniqueOptions.last()
            }
            return findDurationOption("seconds:$nextSec", sortedUniqueOptions)
        }

        /**
         * Returns early with no popup when there are no actions. It builds one 40dp row per action
         * with 1px dividers between rows, measures the popup unconstrained and places it below the
         * anchor. It flips above the anchor only when the space below is too small and the space
         * above fits the popup plus an 8dp margin.
         */
        @JvmStatic
        fun showAnchorMenu(anchor: View, actions: List<ActionBinding>, preferBelow: Boolean, alignToEnd: Boolean = false, center: Boolean = false, contentWidthDp: Int? = null) {
            if (actions.isEmpty()) {
                return
            }

            val context = anchor.context
            val density = context.resources.displayMetrics.density
            val popupView = LayoutInflater.from(context).inflate(R.layout.popup_anchor_menu, null)
            val caretTop = popupView.findViewById<View>(R.id.img_menu_caret_top)
            val caretBottom = popupView.findViewById<View>(R.id.img_menu_caret_bottom)
            // The top caret shows only when preferBelow is set. When preferBelow is false, both
            // carets stay hidden whichever side the popup ends up on.
            caretTop?.visibility = if (preferBelow) View.VISIBLE else View.GONE
            caretBottom?.visibility = View.GONE
            val rows = popupView.findViewById<LinearLayout>(R.id.menu_rows)
            // Outside touches can dismiss the window because it is focusable, isOutsideTouchable
            // is set and it has a non-null background. On older platform versions that background
            // is required for this.
            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            actions.forEachIndexed { index, action ->
                if (index > 0) {
                    rows.addView(View(context).apply {
                        setBackgroundColor(ContextCompat.getColor(context, R.color.voice_divider))
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    })
                }
                rows.addView(TextView(context).apply {
                    text = action.text
                    textSize = 14f
                    gravity = Gravity.CENTER
                    // The text color resource is taken from action.iconRes.
                    setTextColor(ContextCompat.getColor(context, action.iconRes))
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (40 * density).toInt())
                    // Each row's listener gets both the popup window and its action.
                    setOnClickListener(ClickDispatcher(4, popupWindow, action))
                })
            }

            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val screenHeight = context.resources.displayMetrics.heightPixels
            val spaceBelow = screenHeight - (location[1] + anchor.height)
            val spaceAbove = location[1]
            val margin = (8 * density).toInt()
            var showAbove = false

            // If preferBelow, the caret is switched to the bottom one and the popup is measured
            // again before the fit check, because caret visibility can change measuredHeight.
            if (spaceBelow < popupView.measuredHeight) {
                if (preferBelow) {
                    caretTop?.visibility = View.GONE
                    caretBottom?.visibility = View.VISIBLE
                    popupView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )
                }
                showAbove = spaceAbove >= popupView.measuredHeight + margin
                // If the popup cannot fit above either, it stays below and the top caret is
                // restored, with another measure so later offsets use the matching size.
                if (!showAbove && preferBelow) {
                    caretTop?.visibility = View.VISIBLE
                    caretBottom?.visibility = View.GONE
                    popupView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )
                }
            }

            // showAsDropDown places the popup under the anchor. A negative offset of popup height
            // + anchor height + margin lifts it fully above the anchor, with a margin-sized gap.
            val yOffset = if (showAbove) -(popupView.measuredHeight + anchor.height + margin) else if (center) (4 * density).toInt() else 0
            val screenWidth = context.resources.displayMetrics.widthPixels
            // contentWidthDp is added in raw pixels to the anchor's screen x to give a center
            // point. The popup's left edge is clamped to [margin, screenWidth - width - margin]
            // and then made relative to the anchor again. For example, with screenWidth 1080,
            // popup width 300, margin 24, anchor x 900 and value 100: desired 850, clamp 756,
            // xOffset -144.
            val xOffset = if (contentWidthDp != null) {
                val desiredLeft = location[0] + contentWidthDp - popupView.measuredWidth / 2
                val maxLeft = (screenWidth - popupView.measuredWidth - margin).coerceAtLeast(margin)
                desiredLeft.coerceIn(margin, maxLeft) - location[0]
            } else {
                if (center) (anchor.width - popupView.measuredWidth) / 2 else 0
            }

            // END gravity is used only when no explicit position was computed, because the clamped
            // xOffset above is measured from the anchor's left edge.
            if (alignToEnd && contentWidthDp == null) {
                popupWindow.showAsDropDown(anchor, xOffset, yOffset, Gravity.END)
            } else {
                popupWindow.showAsDropDown(anchor, xOffset, yOffset)
            }
        }

        @JvmStatic
        fun dpToPx(activity: Activity, dp: Int): Int {
            return (dp * activity.resources.displayMetrics.density).toInt()
        }

        @JvmStatic
        fun writeLittleEndianLong(inValue: Long, inPos: Int, output: ByteArray) {
            var value = inValue
            for (i in 0..3) {
                output[i + inPos] = (value and 255).toByte()
                value = value shr 8
            }
        }

        @JvmStatic
        fun deleteRecursively(path: String) {
            val file = File(path)
            if (file.exists() && file.isDirectory) {
                val listFiles = file.listFiles()
                // listFiles returns null on an I/O error. In that case the children are skipped
                // but the directory delete below is still attempted.
                if (listFiles != null) {
                    for (child in listFiles) {
                        if (child.isDirectory) {
                            deleteRecursively(child.absolutePath)
                        } else {
                            child.delete()
                        }
                    }
                }
                file.delete()
            }
        }

        @JvmStatic
        fun readLittleEndianInt(input: ByteArray, pos: Int): Long {
            return ((((input[pos].toInt() and 255) or ((input[pos + 1].toInt() and 255) shl 8)) or ((input[pos + 2].toInt() and 255) shl 16)) or ((input[pos + 3].toInt() and 255) shl 24)).toLong() and 4294967295L
        }

        @JvmStatic
        fun getSystemProperty(key: String): String {
            var result = ""
            try {
                val spClass = Class.forName("android.os.SystemProperties")
                val getMethod = spClass.getDeclaredMethod("get", String::class.java)
                result = getMethod.invoke(null, key) as String
            } catch (ignored: Throwable) {
            }
            return result
        }

        @JvmStatic
        fun getRomHelper(): RomHelper? {
            val rom = Build.BRAND
            if (TextUtils.isEmpty(rom)) {
                return null
            }

            if (rom.equals("", ignoreCase = true)) {
                return RomAdapter(1)
            }

            if (rom.equals("honor", ignoreCase = true)) {
                return RomAdapter(1)
            }

            if (rom.equals("", ignoreCase = true)) {
                return RomAdapter(1)
            }

            if (rom.equals("", ignoreCase = true) ||
                rom.equals("redmi", ignoreCase = true) ||
                rom.equals("meitu", ignoreCase = true) ||
                rom.equals("", ignoreCase = true) ||
                rom.equals("blackshark", ignoreCase = true)
            ) {
                return RomAdapter(2)
            }

            if (rom.equals("vivo", ignoreCase = true)) {
                return IdentifierClient(2)
            }

            if (rom.equals("oppo", ignoreCase = true) ||
                rom.equals("oneplus", ignoreCase = true) ||
                rom.equals("realme", ignoreCase = true)
            ) {
                return RomConfigC().apply { userId = false }
            }

            if (rom.equals("lenovo", ignoreCase = true) || rom.equals("", ignoreCase = true)) {
                return RomConfigB(0).apply {
                    timeoutMs = false
                    retryEnabled = false
                }
            }

            if (rom.equals("nubia", ignoreCase = true)) {
                return CommonUtils(2)
            }

            if (rom.equals("samsung", ignoreCase = true)) {
                return VerifyManager(2)
            }

            // These properties are read only after every brand check before them has failed. A
            // non-empty value in either one selects the same adapter as the first brand group.
            val emuiVersion = getSystemProperty("ro.build.version.emui")
            val harmonyVersion = getSystemProperty("hw_sc.build.platform.version")
            if (!TextUtils.isEmpty(emuiVersion) || !TextUtils.isEmpty(harmonyVersion)) {
                return RomAdapter(1)
            }

            if (rom.equals("", ignoreCase = true) || rom.equals("mblu", ignoreCase = true)) {
                return EdgeTreatment()
            }

            return null
        }

        @JvmStatic
        fun rc4Transform(input: ByteArray): ByteArray? {
            val insetsPaddingListener = InsetsPaddingListener(3)
            insetsPaddingListener.height = 0
            insetsPaddingListener.data = IntArray(256)
            for (i2 in 0..<256) {
                (insetsPaddingListener.data as IntArray)[i2] = i2
            }
            insetsPaddingListener.paddingTop = 0
            // Key scheduling; a failure while reading the key aborts the transform
            var state: InsetsPaddingListener? = insetsPaddingListener
            var index = 0
            var keyIndex = 0
            var swapIndex = 0
            // Key scheduling swaps every table slot once, mixing in one key character per step.
            // The key index wraps at 256.
            while (index < 256) {
                try {
                    val character = ""[keyIndex]
                    val table = insetsPaddingListener.data as IntArray
                    val value = table[index]
                    swapIndex = (character.code + value + swapIndex) % 256
                    table[index] = table[swapIndex]
                    table[swapIndex] = value
                    keyIndex = (keyIndex + 1) % 256
                    index++
                } catch (e: Exception) {
                    state = null
                    break
                }
            }
            if (state == null) {
                return null
            }

            var x = state.height
            var y = state.paddingTop
            // For each byte, i advances by one, j adds the table value at i, the two slots swap,
            // and the slot at (table[i] + old table[i]) % 256 supplies the keystream byte XORed
            // into input.
            for (i in input.indices) {
                x = (x + 1) % 256
                val table = state.data as IntArray
                val value = table[x]
                y = (y + value) % 256
                table[x] = table[y]
                table[y] = value
                val keyStreamIndex = (table[x] + value) % 256
                input[i] = (table[keyStreamIndex] xor input[i].toInt()).toByte()
            }
            state.height = x
            state.paddingTop = y
            return input
        }

        @JvmStatic
        fun hasDuplicate(objects: Iterable<ResultHolder>): HashSet<Any?>? {
            val filterNotNullTo = HashSet<Any?>()
            for (holder in objects) {
                val allData = holder.allData() ?: return null
                filterNotNullTo.addAll(allData)
            }
            return filterNotNullTo
        }

        @JvmStatic
        fun logMessage(entry: LogEntry?, source: LogSource?, message: String?) {
            TaskRunner.logger.fine(source!!.tag + " " + String.format("", message) + ": " + entry!!.message)
        }

        @JvmStatic
        fun formatDuration(nanos: Long): String {
            return String.format(
                "",
                when {
                    nanos <= -999500000L -> StringBuilder().append((nanos - 500000000) / 1000000000).append("").toString()
                    nanos <= -999500L -> StringBuilder().append((nanos - 500000) / 1000000).append("").toString()
                    nanos <= 0L -> StringBuilder().append((nanos - 500) / 1000).append("").toString()
                    nanos < 999500L -> StringBuilder().append((nanos + 500) / 1000).append("").toString()
                    nanos < 999500000L -> StringBuilder().append((nanos + 500000) / 1000000).append("").toString()
                    else -> StringBuilder().append((nanos + 500000000) / 1000000000).append("").toString()
                },
            )
        }

        @JvmStatic
        fun keepCursorVisible(
            scrollPadding: Int,
            baseHeight: Int,
            imeInset: IntRef,
            composer: View?,
            spacer: View?,
            editText: EditText?,
            scrollView: ScrollView?
        ) {
            // Runs only while the keyboard inset is non-zero and the focused edit text has a
            // layout. Once inside, composer, scrollView and spacer are forced with !!.
            if (imeInset.element != 0 && editText!!.hasFocus() && editText.layout != null) {
                val composerLocation = IntArray(2)
                composer!!.getLocationOnScreen(composerLocation)
                val editLocation = IntArray(2)
                editText.getLocationOnScreen(editLocation)
                val scrollLocation = IntArray(2)
                scrollView!!.getLocationOnScreen(scrollLocation)
                val composerTop = composerLocation[1]
                // Despite its name, this is the composer's visible bottom on screen: its bottom
                // edge minus the keyboard inset.
                val composerHeight = (composer.height + composerTop) - imeInset.element
                // If that visible bottom is at or above the scroll view's top plus padding, there
                // is no room to scroll into, so nothing is adjusted.
                if (composerHeight <= scrollLocation[1] + scrollPadding) {
                    return
                }
                // selectionEnd is clamped because it can be -1 or beyond the text, and
                // getLineForOffset needs an in-range offset.
                val offsetForPosition = editText.layout.getLineForOffset(
                    editText.selectionEnd.coerceIn(0, editText.text.length)
                )

                // Converts the cursor line's bottom to screen coordinates. It adds the edit text's
                // screen top and inner top padding, subtracts its own scroll and adds
                // scrollPadding as a margin.
                val cursorBottom =
                    editText.layout.getLineBottom(offsetForPosition) +
                        (editLocation[1] + editText.compoundPaddingTop) -
                        editText.scrollY + scrollPadding

                // The deficit is how far the cursor sits below the visible bottom, floored at 0.
                // For example, a visible bottom of 1100 and a cursor bottom of 1250 give 150.
                var deficit = cursorBottom - composerHeight
                if (deficit < 0) {
                    deficit = 0
                }

                if (deficit == 0) {
                    return
                } else {
                    val newScrollY = scrollView.scrollY + deficit
                    // This is how much content height beyond baseHeight the new scroll needs. For
                    // example, scrollY 400 + 150 = 550, view height 900 and baseHeight 1200 give
                    // 250, so the spacer must reach 1450.
                    val spaceAvailable = newScrollY + scrollView.height - baseHeight
                    val underflow = if (spaceAvailable < 0) 0 else spaceAvailable
                    val layoutParams = spacer!!.layoutParams
                    val waveHeight = underflow + baseHeight
                    // When the spacer is too short, it is grown first and the scroll is posted
                    // with the target offset, because the new height only takes effect after
                    // layout. When it is tall enough, the view scrolls immediately.
                    if (layoutParams.height < waveHeight) {
                        layoutParams.height = waveHeight
                        spacer.layoutParams = layoutParams
                        scrollView.post(MuxerWriteTask(scrollView, newScrollY, 10))
                    } else {
                        scrollView.scrollTo(0, newScrollY)
                    }
                }
            }
        }

        @JvmStatic
        fun isAdmin(primary: String?, secondary: String?): Boolean {
            val primaryTrimmed = primary?.trim() ?: ""
            val secondaryTrimmed = secondary?.trim() ?: ""
            return if (primaryTrimmed.equals("administrator", ignoreCase = true) ||
                secondaryTrimmed.equals("administrator", ignoreCase = true)
            ) {
                true
            } else false
        }

        // Poly1305 one-time authenticator, computed on 26-bit limbs
        @JvmStatic
        fun poly1305Mac(key: ByteArray, text: ByteArray): ByteArray {
            // Bytes 0..15 of the key are r and bytes 16..31 are s, which is added at the end. The
            // masks on r apply the standard clamping while splitting it into five 26-bit limbs.
            // Each s_i is r_i * 5 because 2^130 is congruent to 5 modulo 2^130 - 5.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            val r0 = readLittleEndianInt(key, 0) and 0x3ffffffL
            val r1 = (readLittleEndianInt(key, 3) shr 2) and 0x3ffff03L
            val r2 = (readLittleEndianInt(key, 6) shr 4) and 0x3ffc0ffL
            val r3 = (readLittleEndianInt(key, 9) shr 6) and 0x3f03fffL
            val r4 = (readLittleEndianInt(key, 12) shr 8) and 0xfffffL
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L
            // 17 bytes hold up to 16 message bytes plus the extra marker byte that every block
            // gets.
            val block = ByteArray(17)
            var h0 = 0L
            var h1 = 0L
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var i = 0
            while (i < text.size) {
                val min = min(16, text.size - i)
                text.copyInto(block, 0, i, i + min)
                // The 0x01 byte after the data sets bit 8 * min of the block value. For a full
                // block that is index 16, which becomes 2^128 through block[16] shl 24 in m4.
                block[min] = 1
                if (min != 16) {
                    // The buffer is reused between blocks, so bytes after the marker are zeroed to
                    // clear leftovers from the previous block.
                    block.fill(0, min + 1, 17)
                }
                val m0 = h0 + (readLittleEndianInt(block, 0) and 0x3ffffffL)
                val m1 = h1 + ((readLittleEndianInt(block, 3) shr 2) and 0x3ffffffL)
                val m2 = h2 + ((readLittleEndianInt(block, 6) shr 4) and 0x3ffffffL)
                val m3 = h3 + ((readLittleEndianInt(block, 9) shr 6) and 0x3ffffffL)
                val m4 = h4 + (((readLittleEndianInt(block, 12) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                // Schoolbook multiply of (h + block) by r on limbs. Products that pass 2^130 use
                // the pre-multiplied s limbs, and each row carries the bits above 26 into the next
                // row.
                val d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)))
                val d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 shr 26)
                val d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 shr 26)
                val d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 shr 26)
                val d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The carry out of the top limb is worth 2^130, so it is multiplied by 5 and
                // folded back into limb 0.
                val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
                i += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carry and 0x3ffffffL
            }
            // After the last block a full carry pass puts every limb below 2^26. With empty text h
            // stays 0 and the tag equals s.
            val c2 = h2 + (h1 shr 26)
            val f2 = c2 and 0x3ffffffL
            val c3 = h3 + (c2 shr 26)
            val f3 = c3 and 0x3ffffffL
            val c4 = h4 + (c3 shr 26)
            val f4 = c4 and 0x3ffffffL
            val c0 = (c4 shr 26) * 5L + h0
            val f0 = c0 and 0x3ffffffL
            val f1 = (h1 and 0x3ffffffL) + (c0 shr 26)
            // h + 5 - 2^130, used when it is not negative
            val g0 = f0 + 5L
            val g1 = f1 + (g0 shr 26)
            val g2 = f2 + (g1 shr 26)
            val g3 = f3 + (g2 shr 26)
            val g4 = f4 + (g3 shr 26) - 67108864L
            // An arithmetic shift of g4's sign gives all ones when g is negative (h < p) and zero
            // otherwise. The masks then pick h or g for each limb without branching.
            val keepH = g4 shr 63
            val keepG = keepH.inv()
            val out1 = (f1 and keepH) or (g1 and 0x3ffffffL and keepG)
            val out2 = (f2 and keepH) or (g2 and 0x3ffffffL and keepG)
            val out3 = (f3 and keepH) or (g3 and 0x3ffffffL and keepG)
            // Repacks the five 26-bit limbs into four 32-bit words, adds the matching s word and
            // propagates each carry via shr 32. The final mask drops overflow past 128 bits.
            val word0 = readLittleEndianInt(key, 16) + (((f0 and keepH) or (g0 and 0x3ffffffL and keepG) or (out1 shl 26)) and 0xffffffffL)
            val word1 = readLittleEndianInt(key, 20) + (((out1 shr 6) or (out2 shl 20)) and 0xffffffffL) + (word0 shr 32)
            val word2 = readLittleEndianInt(key, 24) + (((out2 shr 12) or (out3 shl 14)) and 0xffffffffL) + (word1 shr 32)
            val word3 = (readLittleEndianInt(key, 28) + (((((g4 and keepG) or (f4 and keepH)) shl 8) or (out3 shr 18)) and 0xffffffffL) + (word2 shr 32)) and 0xffffffffL
            val mac = ByteArray(16)
            writeLittleEndianLong(word0 and 0xffffffffL, 0, mac)
            writeLittleEndianLong(word1 and 0xffffffffL, 4, mac)
            writeLittleEndianLong(word2 and 0xffffffffL, 8, mac)
            writeLittleEndianLong(word3, 12, mac)
            return mac
        }

        @JvmStatic
        fun createTextView(activity: Activity, text: String?, textSize: Float, color: Int): TextView {
            return TextView(activity).apply {
                setText(text)
                setTextSize(textSize)
                setTextColor(color)
                includeFontPadding = false
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }

        @JvmStatic
        fun createUserRow(activity: Activity, user: NewbieView, onClick: Function0<Any?>): LinearLayout {
            val nickname = user.nickname?.takeUnless { it.isBlank() } ?: ""
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = dpToPx(activity, 88)
                setPadding(0, dpToPx(activity, 12), 0, dpToPx(activity, 12))
            }

            row.addView(ImageView(activity).apply {
                RoomUtils.loadRoundedImageDefaults(this, user.avatarUrl, true)
            }, LinearLayout.LayoutParams(dpToPx(activity, 44), dpToPx(activity, 44)))

            val textColumn = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
            }
            textColumn.addView(createTextView(activity, nickname, 16f, Color.WHITE).apply {
                typeface = FontApplier.typefaceFor(600, false)
            })
            val showId = user.showId?.takeUnless { it.isBlank() } ?: ""
            textColumn.addView(createTextView(activity, "" + showId, 13f, -3555619), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = dpToPx(activity, 5)
            })
            // The creation-time line is added only when createdAt is non-blank.
            user.createdAt?.takeUnless { it.isBlank() }?.let { createdAt ->
                textColumn.addView(createTextView(activity, "" + TimeFormats.formatShort(createdAt), 12f, -4740145), LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = dpToPx(activity, 3)
                })
            }
            // A zero width with weight 1 makes the text column take all the width left after the
            // avatar and the trailing glyph.
            row.addView(textColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dpToPx(activity, 12)
                marginEnd = dpToPx(activity, 8)
            })

            row.addView(TextView(activity).apply {
                text = ""
                textSize = 24f
                setTextColor(-3555619)
                // The glyph is hidden from accessibility so the row's own contentDescription is
                // what gets read.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            })

            row.contentDescription = "" + nickname + ""
            row.isFocusable = true
            // onClick is wrapped in DelayedClickListener with 13 rather than attached directly.
            row.setOnClickListener(DelayedClickListener(onClick, 13))
            return row
        }

        @JvmStatic
        fun getGiftDisplayName(gift: GiftItem): String {
            var displayName = gift.name.ifBlank { "" }
            if (gift.giftType == "RELATION") {
                gift.relationName?.takeIf { it.isNotBlank() }?.let { relationName ->
                    displayName = TextConcat.concat(displayName, "", relationName)
                }
            }
            return displayName
        }

        @JvmStatic
        fun parseGiftMessage(json: JSONObject): LantaRenGiftIm {
            val senderId = json.optString("senderId").trim()
            val targetId = json.optString("targetId").trim()
            val senderNick = json.optString("senderNick").trim().ifEmpty { senderId.ifEmpty { "" } }
            val targetNick = json.optString("targetNick").trim().ifEmpty { targetId.ifEmpty { "" } }
            val giftName = json.optString("giftName").trim().ifEmpty { "" }
            val count = json.optInt("count", 1).coerceAtLeast(1)
            val giftIconUrl = json.optString("iconUrl").trim()
            // org.json's optString returns the text "null" for a JSON null, so these fields filter
            // that value out to an empty string.
            val animationUrl = json.optString("animUrl").takeIf { it != "null" }.orEmpty().trim()
            val eventId = json.optString("eventId").takeIf { it != "null" }.orEmpty().trim()
            val batchId = json.optString("batchId").takeIf { it != "null" }.orEmpty().trim()
            val roomId = json.optString("roomId").takeIf { it != "null" }.orEmpty().trim()
            val giftId = json.optString("giftId").takeIf { it != "null" }.orEmpty().trim()
            // giftType defaults to "ANIMATED" when absent and, unlike the other strings, is not
            // trimmed.
            val giftType = json.optString("giftType", "ANIMATED")
            val effectVersion = json.optLong("effectVersion")
            val extraValue = json.optLong("")
            val expiresAtMs = json.optLong("expiresAtMs")
            // opt plus a safe cast makes any non-string value null rather than its string form.
            val relationName = (json.opt("invitedRelationName") as? String)?.trim()
            // isNull is true both for a missing key and for JSON null, so effectsEnabled is null
            // in both cases. Otherwise optBoolean applies, defaulting to true.
            val effectsEnabled = if (json.isNull("effectsEnabled")) null else json.optBoolean("effectsEnabled", true)
            // Gson cannot tell an absent fullScreen from its default value, so fullScreenSpecified
            // records whether the key was present. A parse failure yields null effects instead of
            // an exception.
            val giftEffects = runCatching {
                json.optJSONObject("effects")?.let { effectsJson ->
                    Gson().fromJson(effectsJson.toString(), GiftEffects::class.java).copy(
                        fullScreenSpecified = effectsJson.has("fullScreen"),
                    )
                }
            }.getOrNull()
            val playbackPolicy = runCatching {
                json.optJSONObject("playbackPolicy")?.let { policyJson ->
                    Gson().fromJson(policyJson.toString(), GiftPlaybackPolicy::class.java)
                }
            }.getOrNull()
            return lantaRenGiftIm(
                senderId = senderId,
                senderNick = senderNick,
                targetId = targetId,
                targetNick = targetNick,
                giftName = giftName,
                count = count,
                iconUrl = giftIconUrl,
                animationUrl = animationUrl,
                eventId = eventId,
                batchId = batchId,
                roomId = roomId,
                giftId = giftId,
                giftType = giftType,
                effectVersion = effectVersion,
                extraValue = extraValue,
                expiresAtMs = expiresAtMs,
                giftEffects = giftEffects,
                playbackPolicy = playbackPolicy,
                effectsEnabled = effectsEnabled,
                invitedRelationName = relationName,
            )
        }

        @JvmStatic
        fun parseGlideModule(className: String): GlideModule {
            // A missing class becomes IllegalArgumentException. Reflective construction failures
            // go through the helper below as RuntimeException. The class needs an accessible
            // no-argument constructor.
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiateGlideModuleException(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiateGlideModuleException(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiateGlideModuleException(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiateGlideModuleException(clazz, e)
            }
            // A class that loads and instantiates but does not implement GlideModule is rejected
            // with RuntimeException.
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        @JvmStatic
        fun throwInstantiateGlideModuleException(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        @JvmStatic
        fun bindAuctionBidViews(
            slots: List<View>,
            activeBids: ArrayList<AuctionBidGiftView>,
            bidGiftIds: ArrayList<String>,
        ) {
            slots.forEachIndexed { index, slot ->
                val bid = activeBids.firstOrNull { it.giftId == bidGiftIds[index] }
                val giftImage = slot.findViewById<ImageView>(R.id.iv_bid_gift)
                val amountView = slot.findViewById<TextView>(R.id.tv_bid_amount)
                // Tint and color filter are cleared on every bind so effects set on the image
                // earlier do not carry into either branch.
                giftImage.imageTintList = null
                giftImage.clearColorFilter()
                // An unmatched slot shows the default gift icon and text built from its 1-based
                // position.
                if (bid == null) {
                    giftImage.setImageResource(R.drawable.ic_auction_gift)
                    amountView.text = "" + (index + 1)
                } else {
                    amountView.text = "+${bid.coinMinor}"
                    // A blank normalized URL falls back to the default icon. Otherwise the image
                    // loads asynchronously, with the same icon as placeholder and on error.
                    val iconUrl = OssUrlUtils.normalizeUrl(bid.iconUrl).orEmpty()
                    if (iconUrl.isNotBlank()) {
                        ImageLoaderProvider.get(giftImage.context).enqueue(
                            ImageRequestBuilder(giftImage.context).apply {
                                this.url = iconUrl
                                target(giftImage)
                                placeholder(R.drawable.ic_auction_gift)
                                error(R.drawable.ic_auction_gift)
                            }.build(),
                        )
                    } else {
                        giftImage.setImageResource(R.drawable.ic_auction_gift)
                    }
                }
            }
        }
    }
}

/*
 * Shows a bottom sheet of tag chips that the user toggles, up to maxCount, and hands the picks
 * back on confirm. Chips come from options when the caller set it; otherwise they come from the
 * distinct non-blank tags of all rooms the profile repository returns, fetched in the view's
 * lifecycle scope. Chip i always stands for allTags[i]: renderTags builds the chips in that order
 * and refreshChipStyles matches them back by index, so the two must change together. Confirm
 * passes the first maxCount picks, in the order they were made, to onResult, or to the hosting
 * ProfileActivity as a set when no callback is set.
 */
package app.profile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch

class TagPickerSheet : BottomSheetDialogFragment() {
    @JvmField
    var options: List<String> = emptyList()
    /**
     * Insertion order is the order of taps, which is the order confirm returns. A caller may
     * prefill this set; prefilled tags that have no chip still count toward the limit and are
     * returned.
     */
    val selected: LinkedHashSet<String> = LinkedHashSet()
    @JvmField
    var maxCount = 10
    @JvmField
    var onResult: ((List<String>) -> Unit)? = null
    private val allTags = mutableListOf<String>()

    /** The tags the chips show, in order; the tag click (ViewClickListener kind 6) reads them by position. */
    internal val tags: List<String> get() = allTags

    private lateinit var flowLayout: ViewGroup
    private lateinit var countView: TextView
    private lateinit var okView: TextView

    /**
     * Uses the Material bottom-sheet dialog overlay as the dialog theme.
     */
    override fun getTheme(): Int = com.google.android.material.R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.dialog_profile_tag, container, false)
        flowLayout = v.findViewById(R.id.flow_tag)
        countView = v.findViewById(R.id.tv_tag_count)
        okView = v.findViewById(R.id.btn_tag_ok)

        v.findViewById<View>(R.id.btn_tag_cancel).setOnClickListener { dismiss() }
        v.findViewById<ImageView>(R.id.btn_tag_close).setOnClickListener { dismiss() }
        okView.setOnClickListener {
            // invoke returns Unit, which is never null, so the run block executes only when
            // onResult is null.
            onResult?.invoke(selected.take(maxCount)) ?: run {
                (activity as? ProfileActivity)?.applySelectedTags(selected.take(maxCount).toSet())
            }
            dismiss()
        }

        // Until the first chip tap this shows only the limit; updateCount then switches it to the
        // picked count.
        countView.text = "最多可选 $maxCount 个"
        val app = requireActivity().application as VoiceApplication
        viewLifecycleOwner.lifecycleScope.launch {
            val repo = app.container.profileRepo
            // Any failure of rooms() counts as no rooms, which leaves an empty chip list unless
            // options is set. rooms() is requested even when options is set.
            val roomTags = runCatching { repo.rooms() }.getOrDefault(emptyList())
                .flatMap { it.tags.orEmpty() }
                .filter { it.isNotBlank() }
                .distinct()
            val source = if (options.isNotEmpty()) options else roomTags
            allTags.clear()
            allTags.addAll(source)
            // Runs only after the fetch finishes, so the chip area stays empty until then.
            renderTags()
        }
        return v
    }

    private fun renderTags() {
        flowLayout.removeAllViews()
        val density = resources.displayMetrics.density
        allTags.forEachIndexed { index, tag ->
            val tv = TextView(requireContext()).apply {
                text = "#$tag"
                textSize = 12f
                gravity = Gravity.CENTER
                setPadding((10 * density).toInt(), 0, (10 * density).toInt(), 0)
                minimumHeight = (30 * density).toInt()
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setOnClickListener {
                    // Deselecting is always allowed. With maxCount 10 and 10 picked, tapping an
                    // unpicked chip changes nothing until one is removed.
                    if (tag in selected) selected.remove(tag)
                    else {
                        if (selected.size >= maxCount) return@setOnClickListener
                        selected.add(tag)
                    }
                    refreshChipStyles()
                    updateCount()
                }
            }
            flowLayout.addView(tv)
        }
        refreshChipStyles()
    }

    internal fun refreshChipStyles() {
        val density = resources.displayMetrics.density
        for (i in 0 until flowLayout.childCount) {
            val tv = flowLayout.getChildAt(i) as? TextView ?: continue
            // getOrNull leaves any child beyond the end of allTags styled as unpicked.
            val on = allTags.getOrNull(i)?.let { it in selected } ?: false
            tv.setBackgroundResource(if (on) R.drawable.bg_w5_chip_on else R.drawable.bg_w5_chip)
            tv.setTextColor(requireContext().getColor(if (on) R.color.voice_text_primary else R.color.voice_text_secondary))
            tv.minimumHeight = (30 * density).toInt()
        }
    }

    internal fun updateCount() {
        countView.text = "已选 ${selected.size} 个，最多 $maxCount 个"
        // Confirm stays enabled even with nothing picked, in which case an empty list is returned.
        okView.isEnabled = true
    }

    override fun onStart() {
        super.onStart()
        // Without a BottomSheetDialog or its sheet container there is nothing to adjust.
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // Clears the container's own background so only the inflated layout's background shows.
        sheet.setBackgroundResource(android.R.color.transparent)
        dialog.behavior.state = 3
        // With skipCollapsed set, dragging down hides the sheet instead of stopping at the
        // collapsed height.
        dialog.behavior.skipCollapsed = true
    }
}

package app.tags

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.moment.PageBinder
import app.profile.TagPickerSheet
import kotlin.jvm.internal.Ref

/**
 * The publish page's tag row: a tap opens the tag picker with the current tags picked; the picked
 * tags replace [selectedTags] and the row's summary is shown again.
 */
class ApplyCountHolder(
    private val fragment: Fragment,
    private val selectedTags: Ref.ObjectRef<List<String>>,
    private val tagSummary: TextView?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!fragment.isAdded) return
        val sheet = TagPickerSheet()
        selectedTags.element?.let { sheet.selected.addAll(it) }
        sheet.onResult = { tags ->
            selectedTags.element = tags
            PageBinder.setTagSummary(tagSummary, selectedTags)
        }
        sheet.show(fragment.childFragmentManager, "tag_picker")
    }
}

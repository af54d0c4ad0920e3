package app.app.talent

import androidx.lifecycle.lifecycleScope
import app.talent.GreetingEditorView
import app.talent.GreetingSaver
import com.brinobex.voice.core.network.MessageApi
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * The greeting page's save (the editor's onSave): the text is saved as a new greeting when no id is
 * given, else under that id, one save at a time, in the page's view lifecycle. GreetingSaver clears
 * both saving flags when it ends.
 */
internal class GreetingSaveAction(
    private val kind: Int,
    private val savingRef: BooleanRef,
    private val view: GreetingEditorView,
    private val fragment: DesignPageFragment,
    private val api: MessageApi,
) : (String, Long?) -> Unit {
    override fun invoke(content: String, greetingId: Long?) {
        if (savingRef.element) return
        savingRef.element = true
        view.saving = true
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = GreetingSaver(greetingId, api, content, view, savingRef)
        )
    }
}

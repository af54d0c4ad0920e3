package app.home

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.moment.ClickCallbackListener
import app.ui.EditorActionListener
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.ui.home.RoomSearchHistoryView
import history.SearchHistoryStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import ui.home.DesignPageFragment

/**
 * The room search page (163): the search box runs [SearchActionTask] kind 1 (GET search) from its search
 * button and keyboard action, a cleared box shows the user's history again ([SearchInputWatcher]), and each
 * resume with another user signed in starts the page over ([UserChangeObserver]). They share the running
 * search's job, its revision counter and the panel action that a history term runs.
 */
object RoomSearchPage {
    @JvmStatic
    fun bindPage(fragment: DesignPageFragment, root: View, page: DesignPage) {
        if (page.serial != 163) return
        val input = root.findViewById<EditText>(R.id.edit_search) ?: return
        val rooms = root.findViewById<LinearLayout>(R.id.list_rooms)
        val results = root.findViewById<View>(R.id.search_results)
        val history = root.findViewById<View>(R.id.search_history_header)
        val status = root.findViewById<TextView>(R.id.tv_search_status)
        val card = root.findViewById<RoomSearchHistoryView>(R.id.search_history_card)
        val app = fragment.requireActivity().application as VoiceApplication
        val store = SearchHistoryStore(app)
        val job = Ref.ObjectRef<Job?>()
        val revision = Ref.LongRef()
        val panel = Ref.ObjectRef<(() -> Unit)?>()
        val search = SearchActionTask(job, revision, input, store, history, results, rooms, status, input, fragment, app, card, panel)
        panel.element = { search.invoke() }
        root.findViewById<View>(R.id.btn_search)?.setOnClickListener(ClickCallbackListener(search, 0))
        input.setOnEditorActionListener(EditorActionListener(search, 7))
        input.addTextChangedListener(SearchInputWatcher(revision, job, store, rooms, results, history, status, card, app, input, panel))
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            UserChangeObserver(Ref.ObjectRef<String?>(), revision, job, input, app, store, rooms, results, history, status, card, panel),
        )
    }
}

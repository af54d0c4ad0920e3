package app.talent.greeting

import androidx.lifecycle.lifecycleScope
import app.talent.GreetingEditorView
import com.brinobex.voice.core.network.MessageApi
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Starts the greeting page's catalog load (app.talent.GreetingLoader) in the page's view lifecycle.
 * Nothing starts while a load ([loading]) or a save ([saving]) runs; the error text is cleared
 * first so the page shows its loading state.
 */
object GreetingLoader {
    @JvmStatic
    fun load(
        loading: Ref.BooleanRef,
        saving: Ref.BooleanRef,
        view: GreetingEditorView,
        fragment: DesignPageFragment,
        api: MessageApi,
    ) {
        if (loading.element || saving.element) return
        loading.element = true
        view.errorMessage = null
        view.rebuild()
        fragment.viewLifecycleOwner.lifecycleScope.launch { app.talent.GreetingLoader(api, view, loading).load() }
    }
}

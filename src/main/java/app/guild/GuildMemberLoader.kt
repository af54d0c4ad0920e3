/*
 * Reloads the whole guild list into a list the caller owns and hands it to
 * GuildDialogs.filterGuildList for display, with GiftEffect wrapping that reload as a coroutine
 * launch block. The list, the loaded flag, the search input and the layout all come from the
 * caller and are changed in place. API errors are shown as a toast with their own message, other
 * failures as a fixed connection toast, and cancellation is rethrown.
 */
package app.guild

import android.widget.EditText
import android.widget.LinearLayout
import app.error.ApiException
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GuildDto
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * 公会列表加载器。
 *
 * 调用仓库加载全部公会列表，然后交由 [GuildDialogs.filterGuildList] 处理。
 */
object GuildMemberLoader {

    /**
     * 加载公会列表。
     */
    suspend fun load(
        guilds: ArrayList<GuildDto>,
        fragment: DesignPageFragment,
        loaded: Ref.BooleanRef,
        searchInput: EditText,
        listLayout: LinearLayout,
    ) {
        try {
            // The list is cleared before the request, so a failed load leaves it empty rather than
            // showing stale guilds.
            guilds.clear()
            val repository = GuildDialogs.resolveViewModel(fragment)
            guilds.addAll(repository.loadGuilds())
            // The flag is set only after the list is filled, so on any failure it keeps its
            // earlier value.
            loaded.element = true
            GuildDialogs.filterGuildList(loaded, searchInput, guilds, fragment, listLayout)
        } catch (error: ApiException) {
            AppToast.show(error.message)
        } catch (error: CancellationException) {
            // CancellationException is an Exception, so without this branch the generic handler
            // would swallow coroutine cancellation as a connection error.
            throw error
        } catch (error: Exception) {
            AppToast.show("连不上服务器，确认 core-service 已启动")
        }
    }
}

/**
 * The launch block ResultHandlerListener starts on the view's lifecycle scope when the guild page
 * gets a fragment result: it reloads the guild list through [GuildMemberLoader.load].
 */
class GiftEffect(
    private val guilds: ArrayList<GuildDto>,
    private val fragment: DesignPageFragment,
    private val loaded: Ref.BooleanRef,
    private val searchInput: EditText,
    private val listLayout: LinearLayout,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        GuildMemberLoader.load(guilds, fragment, loaded, searchInput, listLayout)
}

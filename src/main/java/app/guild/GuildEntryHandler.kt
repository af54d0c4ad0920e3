/*
 * Picks the guild entry state as a suspend lambda. It loads the caller's guild and binds the
 * empty-guild view when there is no id, or a loading view for that id otherwise. Non-cancellation
 * failures only show a fixed toast.
 */
package app.guild

import android.view.View
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class GuildEntryHandler(
    private val presenter: DesignPageFragment,
    private val view: View,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This secondary constructor ignores the continuation and delegates to the primary one.
     */
    constructor(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, presenter: DesignPageFragment, view: View) : this(presenter, view)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val my = presenter.resolveViewModel().loadMyGuild()
            // A null guild or a null id becomes an empty string, so both cases reach the blank
            // check.
            val guildId = my?.guildId.orEmpty()
            if (guildId.isBlank()) {
                presenter.bindEmptyGuild(view)
            } else {
                presenter.showLoadingGuild(view, guildId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            AppToast.show("连不上服务器，确认 core-service 已启动")
        }
    }
}

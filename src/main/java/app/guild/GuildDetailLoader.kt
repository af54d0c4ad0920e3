/*
 * Loads everything the guild detail screen shows and binds it in one call, as a suspend lambda run
 * inside a coroutine scope. It fetches the caller's own guild, then the requested guild's detail,
 * then its hot rooms, all through the fragment's view model. A hot-room failure only empties that
 * list. Any other failure shows a load error plus a toast, and cancellation is always rethrown.
 */
package app.guild

import android.view.View
import androidx.fragment.app.Fragment
import app.error.ApiException
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class GuildDetailLoader(
    private val fragment: Fragment,
    private val guildId: String,
    private val view: View,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            val myGuild = fragment.resolveViewModel().loadMyGuild()
            val detail = fragment.resolveViewModel().loadGuildDetail(guildId).let { d ->
                if (d.rank > 0) d
                else {
                    // Without a rank, use the 1-based position in the guild list (0 if not listed)
                    val rank = runCatching {
                        fragment.resolveViewModel().loadGuilds()
                            .indexOfFirst { it.guildId == d.guildId }
                            .let { idx -> if (idx >= 0) idx + 1 else 0 }
                    }.getOrDefault(0)
                    // Example: if the guild is third in the list, indexOfFirst gives 2 and the
                    // rank becomes 3.
                    d.copy(rank = rank)
                }
            }
            val hotRooms = try {
                fragment.resolveViewModel().loadHotRooms(guildId)
            } catch (e: CancellationException) {
                // This is rethrown before the broad catch so that cancelling the coroutine does
                // not turn into an empty room list.
                throw e
            } catch (_: Exception) {
                emptyList()
            }
            fragment.bindGuildDetail(view, detail, myGuild, hotRooms)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            fragment.showLoadError(view, guildId)
            AppToast.show(e.message)
        } catch (_: Exception) {
            fragment.showLoadError(view, guildId)
            AppToast.show("连不上服务器，确认 core-service 已启动")
        }
    }
}

/*
 * Loads a guild's pending join applications into a RecyclerView, as a suspend block run with a
 * CoroutineScope. It fetches the user's guild and stops with a message if canManageGuild refuses.
 * Otherwise it lists the applications with GuildMemberActionFunction handlers 0 and 1 and toggles
 * emptyView against the list. API errors show their own message, and any other failure adds a
 * BindLoadAction to retry.
 */
package app.guild

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeListAdapter
import app.error.ApiException
import app.gift2.BindLoadAction
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GuildApplyLoader(
    private val fragment: Fragment,
    private val guildId: String,
    private val recyclerView: RecyclerView,
    private val emptyView: TextView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        try {
            val vm = GuildDialogs.resolveViewModel(fragment)
            val guild = vm.loadMyGuild()
            if (!GuildDialogs.canManageGuild(guild, guildId)) {
                GuildDialogs.showMessage(recyclerView, emptyView, "无本公会入会审批权限", null)
                return
            }
            val applications = vm.loadApplications(guildId)
            // The adapter is set even for an empty list, so earlier rows are replaced.
            recyclerView.adapter = MultiTypeListAdapter(
                applications,
                GuildMemberActionFunction(
                    0,
                    emptyView,
                    fragment,
                    recyclerView,
                    guildId
                ),
                GuildMemberActionFunction(
                    1,
                    emptyView,
                    fragment,
                    recyclerView,
                    guildId
                )
            )
            if (applications.isEmpty()) {
                GuildDialogs.showMessage(recyclerView, emptyView, "暂无待审批申请", null)
            } else {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        } catch (e: CancellationException) {
            // Caught before the generic Exception branch, since cancellation is an Exception;
            // rethrowing it lets the coroutine stop rather than show an error.
            throw e
        } catch (e: ApiException) {
            // Server errors show their message with no retry action.
            GuildDialogs.showMessage(recyclerView, emptyView, e.message, null)
        } catch (e: Exception) {
            GuildDialogs.showMessage(
                recyclerView,
                emptyView,
                "入会申请加载失败，点击重试",
                BindLoadAction(fragment, recyclerView, emptyView, guildId)
            )
        }
    }
}

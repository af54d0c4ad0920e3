/*
 * Opens the talent's guild page after a GuildInfoFetch lookup through repo.invokeSafely, or shows
 * a toast instead.
 */
package app.profile2

import app.ui.DialogHelper
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GuildDetailDto
import kotlinx.coroutines.CoroutineScope

internal class GuildJoinHandler(
    private val repo: PublicProfilePresenter,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val detail = repo.invokeSafely(GuildInfoFetch(repo)) as GuildDetailDto?
        if (detail?.guildId.isNullOrBlank()) {
            AppToast.show("TA暂未加入公会或公会加载失败")
        } else {
            DialogHelper.showGuildPage(repo.fragment, detail!!.guildId)
        }
    }
}

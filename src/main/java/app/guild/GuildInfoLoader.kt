package app.guild

import android.widget.TextView
import kotlin.coroutines.cancellation.CancellationException
import ui.home.DesignPageFragment

/**
 * 公会信息加载器。
 *
 * 加载当前用户的公会数据并绑定入口按钮。
 */
object GuildInfoLoader {

    /**
     * 加载公会数据并绑定入口按钮；失败时以空数据绑定。
     */
    suspend fun load(fragment: DesignPageFragment, button: TextView) {
        try {
            val repository = GuildDialogs.resolveViewModel(fragment)
            GuildDialogs.bindEntryButton(fragment, button, repository.loadMyGuild())
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Any other failure still binds the button, with a null guild.
            GuildDialogs.bindEntryButton(fragment, button, null)
        }
    }
}

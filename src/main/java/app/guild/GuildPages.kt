package app.guild

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.account.AccountPageView
import app.error.ApiException
import app.gift.video.ViewSetupCallback
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.GuildDto
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * The guild design pages' binder: the guild list (103, whose root is [AccountPageView] kind 103:
 * the search box, list_guild and the my-guild/create entry) and a guild's home (104: its detail,
 * members, hot rooms and the join or leave button). The pieces are [GuildPageRenderer]'s; this
 * only puts them on the page, as RankPages does for the rankings.
 */
object GuildPages {

    /** The page's own root view where it is built in code, else null (the layout is inflated). */
    fun createView(fragment: DesignPageFragment, page: DesignPage): View? =
        if (page.serial == 103) AccountPageView(fragment.requireContext(), 103) else null

    fun bindPage(fragment: DesignPageFragment, root: View, page: DesignPage) {
        when (page.serial) {
            103 -> bindGuildList(fragment, root)
            104 -> bindGuildHome(fragment, root)
        }
    }

    private fun bindGuildList(fragment: DesignPageFragment, root: View) {
        GuildPageRenderer.bindCloseButtons(fragment, root)
        val list = root.findViewById<LinearLayout>(R.id.list_guild) ?: return
        val search = root.findViewById<EditText>(R.id.et_guild_search)
        val guilds = ArrayList<GuildDto>()
        val loaded = Ref.BooleanRef()
        search?.setOnEditorActionListener(SearchSubmitListener(loaded, search, guilds, fragment, list))
        GuildPageRenderer.observeGuildAction(fragment, root)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                guilds.addAll(fragment.resolveViewModel().loadGuilds())
                loaded.element = true
                GuildPageRenderer.filterGuildList(loaded, search, guilds, fragment, list)
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                AppToast.show(e.message)
            } catch (_: Exception) {
                AppToast.show("连不上服务器，确认 core-service 已启动")
            }
        }
    }

    /**
     * Loads the guild of the page (or, with none, the user's own) and loads it again whenever a
     * guild action reports "guild_changed" (a join or leave applied).
     */
    private fun bindGuildHome(fragment: DesignPageFragment, root: View) {
        GuildPageRenderer.bindCloseButtons(fragment, root)
        val reload = ViewSetupCallback(fragment.guildId.orEmpty(), fragment, root, 0)
        fragment.parentFragmentManager.setFragmentResultListener("guild_changed", fragment.viewLifecycleOwner, reload)
        reload.onFragmentResult("guild_changed", Bundle())
    }
}

package app.guild

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountPageView
import app.gift.video.ViewSetupCallback
import com.brinobex.voice.R
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.GuildDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * The guild design pages' binder: the guild list (103, whose root is [AccountPageView] kind 103:
 * the search box, list_guild and the my-guild/create entry), a guild's home (104: its detail,
 * members, hot rooms and the join or leave button), creating a guild (105), a member's actions
 * (152), the join applications (164) and the data centre (84); the manage entry's menu opens the
 * last two. The pieces are [GuildPageRenderer]'s; this only puts them on the page, as RankPages
 * does for the rankings.
 */
object GuildPages {

    /** The page's own root view where it is built in code, else null (the layout is inflated). */
    fun createView(fragment: DesignPageFragment, page: DesignPage): View? =
        if (page.serial == 103) AccountPageView(fragment.requireContext(), 103) else null

    fun bindPage(fragment: DesignPageFragment, root: View, page: DesignPage) {
        if (page.serial !in GuildPageRenderer.codeSet) return
        GuildPageRenderer.bindCloseButtons(fragment, root)
        when (page.serial) {
            84 -> bindDataCenter(fragment, root)
            103 -> bindGuildList(fragment, root)
            104 -> bindGuildHome(fragment, root)
            105 -> bindCreateGuild(fragment, root)
            152 -> bindMemberActions(fragment, root)
            164 -> GuildPageRenderer.loadJoinRequests(fragment, root.findViewById(R.id.list_applications), root.findViewById(R.id.tv_empty), fragment.guildId.orEmpty())
        }
    }

    /** Loads the list and the my-guild/create entry, and loads both again on "guild_changed" (a guild created). */
    private fun bindGuildList(fragment: DesignPageFragment, root: View) {
        val list = root.findViewById<LinearLayout>(R.id.list_guild) ?: return
        val search = root.findViewById<EditText>(R.id.et_guild_search)
        val guilds = ArrayList<GuildDto>()
        val loaded = Ref.BooleanRef()
        search?.setOnEditorActionListener(SearchSubmitListener(loaded, search, guilds, fragment, list))
        val reload = ResultHandlerListener(fragment, root, guilds, loaded, search, list)
        fragment.parentFragmentManager.setFragmentResultListener("guild_changed", fragment.viewLifecycleOwner, reload)
        reload.onFragmentResult("guild_changed", Bundle())
    }

    /**
     * Loads the guild of the page (or, with none, the user's own) and loads it again whenever a
     * guild action reports "guild_changed" (a join or leave applied).
     */
    private fun bindGuildHome(fragment: DesignPageFragment, root: View) {
        val reload = ViewSetupCallback(fragment.guildId.orEmpty(), fragment, root, 0)
        fragment.parentFragmentManager.setFragmentResultListener("guild_changed", fragment.viewLifecycleOwner, reload)
        reload.onFragmentResult("guild_changed", Bundle())
        // "All members" opens GuildPeopleActivity for the guild the detail tagged the button with;
        // back on the page, the guild is loaded again (the people may have changed there).
        val membersOpened = Ref.BooleanRef()
        root.findViewById<View>(R.id.btn_all_guild_members)?.setOnClickListener(app.adapter.ClickListener(13, membersOpened, fragment))
        fragment.viewLifecycleOwner.lifecycle.addObserver(GuildMemberLifecycleObserver(membersOpened, root, fragment))
    }

    /** The data centre: the gift board of the guild's members or rooms, by day, week or month; a failed load retries on tap. */
    private fun bindDataCenter(fragment: DesignPageFragment, root: View) {
        val guildId = fragment.guildId.orEmpty()
        val list = root.findViewById<RecyclerView>(R.id.list_rank)
        val empty = root.findViewById<TextView>(R.id.tv_empty)
        val period = Ref.ObjectRef<String?>().apply { element = "day" }
        val board = Ref.ObjectRef<String?>().apply { element = "members" }
        val job = Ref.ObjectRef<Job?>()
        // PeriodTabClickListener's indices: 0 month, 4 day, 5 week (period ref first); 1 members, 2 rooms (board ref first).
        for ((id, index) in listOf(R.id.tab_month to 0, R.id.tab_day to 4, R.id.tab_week to 5)) {
            root.findViewById<View>(id)?.setOnClickListener(PeriodTabClickListener(period, board, root, job, list, empty, fragment, guildId, index))
        }
        for ((id, index) in listOf(R.id.tab_board_members to 1, R.id.tab_board_rooms to 2)) {
            root.findViewById<View>(id)?.setOnClickListener(PeriodTabClickListener(board, period, root, job, list, empty, fragment, guildId, index))
        }
        empty?.setOnClickListener(PeriodTabClickListener(job, board, period, list, empty, fragment, guildId, root))
        GuildPageRenderer.bindBoardTabs(period, board, root)
        GuildPageRenderer.replaceLoadJob(job, board, period, list, empty, fragment, guildId, root)
    }

    /** Creating a guild: the avatar picked, name and intro go to CreateGuildAction (MultiActionClickListener 0). */
    private fun bindCreateGuild(fragment: DesignPageFragment, root: View) {
        val avatar = Ref.ObjectRef<String?>()
        root.findViewById<ImageView>(R.id.iv_guild_avatar)?.let { it.setOnClickListener(AvatarClickListener(fragment, avatar, it)) }
        val name = root.findViewById<EditText>(R.id.et_name)
        val intro = root.findViewById<EditText>(R.id.et_intro)
        root.findViewById<View>(R.id.btn_submit)?.setOnClickListener(MultiActionClickListener(0, name, intro, fragment, avatar))
    }

    /**
     * A member's actions, as a manager's tap on a member row opens it (GuildClickListener: guild_id,
     * the member's name as target_id, member_id): appoint or revoke executive, vice and admin, and kick.
     */
    private fun bindMemberActions(fragment: DesignPageFragment, root: View) {
        val name = fragment.targetId.orEmpty()
        root.findViewById<TextView>(R.id.tv_name)?.text = name
        val actions = listOf(R.id.btn_role_executive, R.id.btn_role_vice, R.id.btn_role_admin, R.id.btn_kick).map { root.findViewById<TextView>(it) }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            GuildRoleBinder.bindMemberActions(
                fragment, fragment.guildId.orEmpty(), fragment.arguments?.getString("member_id").orEmpty(),
                root.findViewById(R.id.tv_status), ArrayList<View>(actions), actions[0], actions[1], actions[2], actions[3], name,
            )
        }
    }
}

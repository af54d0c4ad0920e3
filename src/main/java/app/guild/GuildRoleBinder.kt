/*
 * Loads the viewer's guild and the target guild's members, decides whether the viewer may manage
 * the chosen member, then reveals the action views and wires their buttons. bindMemberActions does
 * the loading and gating, then calls bindActionButton once per capped role: executive with limit 1
 * and vice with limit 2. After that it wires the uncapped admin toggle and the transfer button.
 * Click handling is left to listener objects that get the repository, ids and current state. API
 * errors go to both the status view and a toast, and other failures only to the status view.
 */
package app.guild

import android.view.View
import android.widget.TextView
import app.error.ApiException
import app.ui.ActionClickListener
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GuildMemberDto
import app.lantaren.continuations.GuildRepository
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

/**
 * 公会成员角色绑定器。
 *
 * 根据成员当前角色，绑定「任命/撤销」按钮的文字、状态和点击事件。
 */
object GuildRoleBinder {

    /**
     * 绑定单个角色操作按钮。
     */
    private fun bindActionButton(
        member: GuildMemberDto,
        fragment: DesignPageFragment,
        memberName: String,
        userId: String,
        videoView: ArrayList<View>,
        repository: GuildRepository,
        guildId: String,
        button: TextView?,
        role: String,
        currentCount: Int,
        limit: Int,
    ) {
        // A missing button is skipped quietly, so callers may pass null for roles their layout
        // lacks.
        val targetButton = button ?: return
        val active = member.role == role // 该角色是否已生效（即当前就是这个角色）
        val label = if (active) "撤销" else "任命"
        val roleName = GuildDialogs.roleLabel(role) // 角色中文名
        targetButton.text = "$label$roleName"
        // Revoking is always allowed, but appointing only while a slot is free. With vice at 2/2,
        // a member who is not vice gets a disabled button, while a member who is vice can still
        // revoke.
        targetButton.isEnabled = active || currentCount < limit // 已任命或名额未满才可用
        targetButton.alpha = if (targetButton.isEnabled) 1f else 0.45f
        // The listener receives `active`, so one click handler either revokes or appoints
        // depending on the state at binding time.
        targetButton.setOnClickListener(
            ConfirmActionClickListener(
                targetButton,
                fragment,
                memberName,
                userId,
                videoView,
                repository,
                guildId,
                active,
                role,
            )
        )
    }

    /**
     * 成员任命操作的完整数据绑定。
     */
    suspend fun bindMemberActions(
        fragment: DesignPageFragment,
        guildId: String,
        userId: String,
        statusView: TextView?,
        videoView: ArrayList<View>,
        adminButton: TextView?,
        vicePresidentButton: TextView?,
        giveAdminButton: TextView,
        transferButton: TextView?,
        memberName: String,
    ) {
        try {
            val repository = GuildDialogs.resolveViewModel(fragment)
            val guild = repository.loadMyGuild()
            val selfUserId =
                (fragment.requireActivity().application as VoiceApplication).container.sessionStore.session?.userId
            val members = repository.loadMembers(guildId)
            val member = members.find { it.userId == userId }
            // The check stops if the viewer is not a manager of this guild, the member is not in
            // the list, the member is the leader, or the member is the viewer.
            if (!GuildDialogs.isGuildManager(guild, guildId) || member == null || member.role == "leader" || userId == selfUserId) {
                statusView?.text = "当前成员不可操作，或你没有任命权限"
                return
            }
            // The action views are shown and enabled only after the permission check has passed.
            videoView.forEach {
                it.visibility = View.VISIBLE
                it.isEnabled = true
            }
            val presidentCount = members.count { it.role == "executive" }
            val vicePresidentCount = members.count { it.role == "vice" }
            // These counts are taken once per bind and are not refreshed after a click.
            statusView?.text = "执行会长 $presidentCount/1\n副会长 $vicePresidentCount/2"
            bindActionButton(
                member,
                fragment,
                memberName,
                userId,
                videoView,
                repository,
                guildId,
                adminButton,
                "executive",
                presidentCount,
                1,
            )
            bindActionButton(
                member,
                fragment,
                memberName,
                userId,
                videoView,
                repository,
                guildId,
                vicePresidentButton,
                "vice",
                vicePresidentCount,
                2,
            )
            // The admin role has no cap, so this button is never disabled and simply toggles
            // between promoting to admin and demoting to member.
            val admin = member.role == "admin"
            giveAdminButton.text = if (admin) "降级为成员" else "任命管理员"
            giveAdminButton.setOnClickListener(
                GuildClickListener(
                    fragment,
                    videoView,
                    guildId,
                    userId,
                    admin,
                )
            )
            transferButton?.setOnClickListener(
                ActionClickListener(
                    fragment,
                    memberName,
                    userId,
                    videoView,
                    guildId,
                    3,
                )
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: ApiException) {
            statusView?.text = error.message
            AppToast.show(error.message)
        } catch (error: Exception) {
            // Any other failure leaves the action views unchanged and only updates the status
            // text.
            statusView?.text = "成员信息加载失败，请关闭后重试"
        }
    }
}

/*
 * No-argument callback that, when invoked, calls GuildPageRenderer.disableDuringAction. It passes
 * the captured page, button and member list, the message 已更新成员职位, a FragmentActions with code 3,
 * and an UpdateMemberRoleAction built from the remaining fields.
 */
package app.guild;

import android.view.View;

import app.lantaren.continuations.GuildRepository;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.home.DesignPageFragment;
import ui.home.FragmentActions;

/**
 *  请求更新职位回调
 */

public final class UpdateRoleFunction extends Lambda implements Function0{
    public final DesignPageFragment host;
    public final View button;
    public final ArrayList members;
    public final GuildRepository member;
    public final String oldRole;
    public final String newRole;
    public final boolean notify;
    public final String guildId;
    /**
     * Argument order matters: ConfirmActionClickListener passes its memberId as role1 and its
     * fallbackName as role2. These reach UpdateMemberRoleAction in that order, followed by flag
     * and guildId.
     */
    public UpdateRoleFunction(DesignPageFragment host, View btn, ArrayList list, GuildRepository member, String role1, String role2, boolean flag,String guildId){
        super(0);
        this.host = host;
        this.button = btn;
        this.members = list;
        this.member = member;
        this.oldRole = role1;
        this.newRole = role2;
        this.notify = flag;
        this.guildId = guildId;
    }

    @Override
    public final Object invoke(){
        GuildPageRenderer guildDialogs = GuildPageRenderer.instance;
        View btn = this.button;
        // Throws NullPointerException if the button was null when this callback was built.
        Intrinsics.checkNotNullExpressionValue(btn,"$btn");
        DesignPageFragment host = this.host;
        String newRole = this.newRole;
        String oldRole = this.oldRole;
        String guildId = this.guildId;
        boolean notify = this.notify;
        guildDialogs.disableDuringAction(host, btn, "已更新成员职位", new FragmentActions(host,3), this.members, new UpdateMemberRoleAction(this.member, oldRole, newRole, notify, guildId, null));
        return Unit.INSTANCE;
    }
}

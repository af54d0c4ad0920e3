/*
 * Turns a click on a member action button into a confirmation prompt. The label read from nameView
 * and a display name are combined into the question shown by GuildPageRenderer.showLeaveConfirm.
 * An UpdateRoleFunction built from this listener's captured fields is passed along as the
 * callback.
 */
package app.guild;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.lantaren.continuations.GuildRepository;

import kotlin.text.StringsKt;

import ui.home.DesignPageFragment;

//确认数据按钮
public final class ConfirmActionClickListener implements View.OnClickListener{
    public final TextView nameView;
    public final DesignPageFragment host;
    public final String name;
    public final String fallbackName;
    public final ArrayList members;
    public final GuildRepository member;
    public final String memberId;
    public final boolean keepRole;
    public final String extra;
    public ConfirmActionClickListener(TextView tv, DesignPageFragment host, String name, String fallbackName,ArrayList list, GuildRepository member, String memberId, boolean keepRole, String extra){
        super();
        this.nameView = tv;
        this.host = host;
        this.name = name;
        this.fallbackName = fallbackName;
        this.members = list;
        this.member = member;
        this.memberId = memberId;
        this.keepRole = keepRole;
        this.extra = extra;
    }
    @Override
    public final void onClick(View view) {
        // The label is read at click time, so the prompt shows what the label says now, not what
        // it said when the listener was built.
        String readText = nameView.getText().toString();
        String name = this.name;
        boolean isBlankName = StringsKt.isBlank(name);
        // Blank means empty or whitespace only; in that case fallbackName is shown instead of
        // name.
        String nameValue = (isBlankName) ? fallbackName : name;
        // Example: name " ", fallbackName "m1" and label "移除" give 确定对「m1」移除？.
        String message = "确定对「"+ nameValue +"」"+ readText+"？";
        DesignPageFragment host = this.host;
        // Argument order matters: memberId and fallbackName go into UpdateRoleFunction's role1 and
        // role2 slots.
        GuildPageRenderer.showLeaveConfirm(host, message, new UpdateRoleFunction(host, view,members, this.member, memberId, fallbackName, keepRole, extra));
        return;
    }
}

/*
 * Two-argument callback that takes a member row and its button and adds (mode 0) or removes (any
 * other mode) a guild member. Each path calls GuildPageRenderer.disableDuringAction with the
 * fragment, the button, no message, a TextRefreshAction built from the same count view, fragment,
 * list and guild id, a one-element list holding the button, and a job for that member.
 */
package app.guild;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.core.network.GuildMemberDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuildMemberActionFunction extends Lambda implements Function2 {
    /**
     * 0 selects GuildMemberAddJob with TextRefreshAction mode 0; any other value selects
     * GuildMemberRemoveJob with mode 1.
     */
    public final int mode;
    public final Fragment fragment;
    public final String guildId;
    public final RecyclerView recyclerView;
    public final TextView countView;
    public GuildMemberActionFunction(int i,TextView textView, Fragment fragment, RecyclerView recyclerView, String str) {
        super(2);
        this.mode = i;
        this.fragment = fragment;
        this.guildId = str;
        this.recyclerView = recyclerView;
        this.countView = textView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode){
            case 0:
                GuildMemberDto guildMemberDto = (GuildMemberDto)obj;
                View view = (View)obj2;
                // Both arguments must be non-null, or a NullPointerException is thrown before any
                // work starts.
                Intrinsics.checkNotNullParameter(guildMemberDto,"row");
                Intrinsics.checkNotNullParameter(view,"btn");
                GuildPageRenderer.disableDuringAction(this.fragment,view,null,new TextRefreshAction(0,this.countView,this.fragment,this.recyclerView,this.guildId),kotlin.collections.CollectionsKt.listOf(view),new GuildMemberAddJob(this.fragment,this.guildId,guildMemberDto,null));
                break;
            default:
                GuildMemberDto guildMemberDto2 = (GuildMemberDto)obj;
                View view2 = (View)obj2;
                Intrinsics.checkNotNullParameter(guildMemberDto2,"row");
                Intrinsics.checkNotNullParameter(view2,"btn");
                GuildPageRenderer.disableDuringAction(this.fragment,view2,null,new TextRefreshAction(1,this.countView,this.fragment,this.recyclerView,this.guildId),kotlin.collections.CollectionsKt.listOf(view2),new GuildMemberRemoveJob(this.fragment,this.guildId,guildMemberDto2,null));
                break;
        }
        return unit;
    }
}

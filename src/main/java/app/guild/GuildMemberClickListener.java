/*
 * Click listener for one member row that forwards the row and the clicked view to one of the two
 * callbacks held by the list adapter: mode 0 uses getParam1, any other mode uses getParam2.
 */
package app.guild;

import android.view.View;

import app.adapter.MultiTypeListAdapter;

import com.brinobex.voice.core.network.GuildMemberDto;

/**
 * 添加或删除，点击监听器
 */
public final class GuildMemberClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiTypeListAdapter owner;
    public final GuildMemberDto member;
    public GuildMemberClickListener(MultiTypeListAdapter multiTypeListAdapter, GuildMemberDto dto, int i) {
        super();
        this.mode = i;
        this.owner = multiTypeListAdapter;
        this.member = dto;
    }

    @Override
    public final void onClick(View view) {
        // Both params are cast to GuildMemberActionFunction, so the adapter must hold that type in
        // each slot or the click throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((GuildMemberActionFunction) this.owner.getParam1()).invoke(this.member, view);
                return;
            default:
                ((GuildMemberActionFunction) this.owner.getParam2()).invoke(this.member, view);
                return;
        }
    }
}

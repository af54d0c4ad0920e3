/*
 * Text watcher that reruns GuildPageRenderer.filterGuildList after every edit of the search field.
 * It passes the shared flag, the input, the member list, the host page and the empty-state view;
 * the before-change and on-change callbacks do nothing.
 */
package app.guild;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import ui.home.DesignPageFragment;

/**
 * Re-filters the member list whenever the search text changes.
 */
public final class MemberSearchTextWatcher implements TextWatcher{
    /**
     * The flag and the list are held by reference, so filterGuildList works on the same objects
     * the creator of this watcher keeps.
     */
    public final Ref.BooleanRef flag;
    public final EditText input;
    public final ArrayList members;
    public final DesignPageFragment host;
    public final LinearLayout emptyView;
    public MemberSearchTextWatcher(Ref.BooleanRef flag, EditText input, ArrayList members, DesignPageFragment host, LinearLayout emptyView){
        super();
        this.flag = flag;
        this.input = input;
        this.members = members;
        this.host = host;
        this.emptyView = emptyView;
    }
    @Override
    public final void afterTextChanged(Editable s){
        GuildPageRenderer.filterGuildList(flag, input, members, host, emptyView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

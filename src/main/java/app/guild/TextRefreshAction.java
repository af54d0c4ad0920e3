/*
 * No-argument callback that reloads the join-request list by calling loadJoinRequests with the
 * stored fragment, list, text view and tag. The index selects a switch branch, but both branches
 * make the same call, so every instance behaves alike whatever index it was given. It always
 * returns Unit.
 */
package app.guild;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.fragment.app.Fragment;

public final class TextRefreshAction extends Lambda implements Function0 {
    public final int index;
    public final Fragment fragment;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final String tag;

    /**
     * Parameter order differs from the call below: the text view is second here but third in
     * loadJoinRequests.
     */
    public TextRefreshAction(int i, TextView textView, Fragment fragment, RecyclerView recyclerView, String str) {
        super(0);
        this.index = i;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.tag = str;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                TextView textView = this.textView;
                GuildPageRenderer.loadJoinRequests(this.fragment, this.recyclerView, textView, this.tag);
                return Unit.INSTANCE;
            }
            default: {
                TextView textView = this.textView;
                GuildPageRenderer.loadJoinRequests(this.fragment, this.recyclerView, textView, this.tag);
                return Unit.INSTANCE;
            }
        }
    }
}

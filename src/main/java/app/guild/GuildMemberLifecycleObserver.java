/*
 * Lifecycle observer that, on the first resume only, reads the tag of the all-members button under
 * root. If the tag is a non-blank String, it calls GuildPageRenderer.showLoadingGuild with the
 * host, root and that string.
 */
package app.guild;


import com.brinobex.voice.R;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import ui.home.DesignPageFragment;

/**
 * Observer for lifecycle state changes on a fragment.
 */
public final class GuildMemberLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Shared flag, cleared on the first resume even when no tag is found. Later resumes then do
     * nothing, and any other holder of this ref sees false.
     */
    public final Ref.BooleanRef once;
    public final View root;
    public final DesignPageFragment host;
    public GuildMemberLifecycleObserver(Ref.BooleanRef booleanRef, View view, DesignPageFragment designPageFragment){
        this.once = booleanRef;
        this.root = view;
        this.host = designPageFragment;
    }

    //首次回调时读取按钮标签，非空则加载公会
    @Override
    public final void onResume(LifecycleOwner source) {
        String str = null;
        Intrinsics.checkNotNullParameter(source,"owner");
        if(this.once.element){
            once.element = false;
            View view = root.findViewById(R.id.btn_all_guild_members);
            String tag = null;
            // A missing button or a non-String tag leaves str null and ends the call.
            Object tagObj = (view == null) ? null : view.getTag();
            boolean flag = tagObj instanceof String;
            if(flag){
                str = (String)tagObj;
            }
            if(str == null){
                return;
            }
            tag = String.valueOf(str);
            boolean flag2 = StringsKt.isBlank(tag);
            if(!flag2){
                GuildPageRenderer.showLoadingGuild(host, root, str);
            }
        }
    }
}

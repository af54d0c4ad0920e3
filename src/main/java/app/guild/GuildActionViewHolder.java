/*
 * Row holder for the guild people list, whose root is a LinearLayout, together with a factory for
 * the row's action buttons. createActionButton styles a tab view from the activity as a centred
 * button at least 44 dp on each side. The button is disabled while the activity has an action
 * pending, and its clicks pass through DelayedClickListener to the supplied callback.
 */
package app.guild;


import com.brinobex.voice.R;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.face.state.DelayedClickListener;
import com.brinobex.voice.ui.guild.GuildPeopleActivity;
import kotlin.jvm.functions.Function0;

public final class GuildActionViewHolder extends ViewHolder {
    public final GuildPeopleActivity activity;
    public final LinearLayout container;

    public GuildActionViewHolder(GuildPeopleActivity guildPeopleActivity, LinearLayout linearLayout) {
        super(linearLayout);
        this.activity = guildPeopleActivity;
        this.container = linearLayout;
    }

    /**
     * The enabled state is read once, at creation, so a later change to actionPending only shows
     * after the rows are rebound, for example via notifyDataSetChanged.
     */
    public final TextView createActionButton(String str, Function0 onClick) {
        int color = R.color.voice_primary;
        int tab = GuildPeopleActivity.defaultTab;
        GuildPeopleActivity activity = this.activity;
        TextView view = activity.createTabView(str, 13.0f, color);
        view.setGravity(Gravity.CENTER);
        // The 44 dp minimum is converted to pixels with the activity's display density, so the
        // button keeps the same physical size across screens.
        view.setMinWidth(GuildPeopleActivity.dpToPx(activity, 44));
        view.setMinHeight(GuildPeopleActivity.dpToPx(activity, 44));
        view.setEnabled(!activity.actionPending);
        view.setOnClickListener(new DelayedClickListener(onClick, 2));
        return view;
    }
}

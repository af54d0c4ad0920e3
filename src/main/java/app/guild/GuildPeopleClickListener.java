/*
 * Click listener for the guild people screen whose action code picks the response: 0 finishes the
 * activity, 1 calls loadPeople(true), and any other value calls loadPeople(false) only while no
 * load is running.
 */
package app.guild;

import android.view.View;

import com.brinobex.voice.ui.guild.GuildPeopleActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the guild people screen: closes it or reloads the list.
 */
public final class GuildPeopleClickListener implements View.OnClickListener{
    public final int action;
    public final GuildPeopleActivity activity;
    public GuildPeopleClickListener(GuildPeopleActivity guildPeopleActivity, int i) {
        super();
        this.action = i;
        this.activity = guildPeopleActivity;
    }

    @Override
    public final void onClick(View view) {
        GuildPeopleActivity guildPeopleActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = GuildPeopleActivity.defaultTab;
                Intrinsics.checkNotNullParameter(guildPeopleActivity, "this$0");
                guildPeopleActivity.finish();
                return;
            case 1:
                int i2 = GuildPeopleActivity.defaultTab;
                Intrinsics.checkNotNullParameter(guildPeopleActivity, "this$0");
                guildPeopleActivity.loadPeople(true);
                return;
            default:
                int i3 = GuildPeopleActivity.defaultTab;
                Intrinsics.checkNotNullParameter(guildPeopleActivity, "this$0");
                // The loading check stops a repeated click from starting a second load; action 1
                // has no such check and always calls loadPeople(true).
                if (!guildPeopleActivity.loading) {
                    guildPeopleActivity.loadPeople(false);
                    return;
                }
                return;
        }
    }
}

/*
 * Click handler for a RoomInfoSheet whose kind picks the behaviour. Kinds 0 and 1 dismiss the
 * sheet, kind 2 starts observing, and any other kind opens the guild page for the room shown and
 * then dismisses the sheet.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.view.View;

import app.room.DesignPageIntents;
import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.core.network.RoomInfoGuildDto;
import com.brinobex.voice.lantaren.core.DesignPageActivity;
import kotlin.text.StringsKt;

public final class GuildClickListener implements View.OnClickListener {
    public final int kind;
    public final RoomInfoSheet owner;

    public GuildClickListener(final RoomInfoSheet owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final RoomInfoSheet this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            }
            case 1: {
                final RoomInfoSheet this$4 = this.owner;
                Intrinsics.checkNotNullParameter(this$4, "this$0");
                this$4.dismiss();
                return;
            }
            case 2: {
                final RoomInfoSheet this$3 = this.owner;
                Intrinsics.checkNotNullParameter(this$3, "this$0");
                this$3.startObserving();
                return;
            }
            default: {
                final RoomInfoSheet this$2 = this.owner;
                // Here the sheet's coverUrl field holds the room snapshot. It must be a
                // RoomInfoSnapshot, or the cast throws.
                final RoomInfoSnapshot roomInfoSnapshot = (RoomInfoSnapshot)this$2.coverUrl;
                final RoomInfoGuildDto guild = roomInfoSnapshot.guild;
                if (guild != null) {
                    String guildId = guild.getGuildId();
                    if (guildId != null) {
                        // A blank id counts as a missing one. With no guild, a null id or an id
                        // made only of whitespace, no page opens and the sheet stays open.
                        if (StringsKt.isBlank(guildId)) {
                            guildId = null;
                        }
                        if (guildId != null) {
                            final int i = DesignPageActivity.noAnim;
                            final Activity activity = this$2.activity;
                            // Page code 104 opens with the guild id. Because dismiss follows
                            // startActivity inside this branch, the sheet closes only when a page
                            // was actually launched.
                            activity.startActivity(DesignPageIntents.createIntent(activity, 104, null, guildId, 4));
                            this$2.dismiss();
                        }
                    }
                }
                return;
            }
        }
    }
}

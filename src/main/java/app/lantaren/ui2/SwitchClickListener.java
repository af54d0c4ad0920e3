/*
 * Click handler for a RoomUserSheet with two behaviours fixed at construction. Kind 0 launches a
 * RoomMicJob with the flag in the sheet's scope. Kind 1 opens either a DesignPageActivity page or
 * the sheet's profile, depending on the flag.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.view.View;

import app.room.DesignPageIntents;
import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.lantaren.core.DesignPageActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final boolean flag;
    public final RoomUserSheet owner;

    /**
     * Argument order selects the kind: (flag, owner) builds kind 1, while (owner, flag) below
     * builds kind 0. Swapping the arguments silently switches the behaviour.
     */
    public SwitchClickListener(final boolean flag, final RoomUserSheet owner) {
        this.kind = 1;
        this.flag = flag;
        this.owner = owner;
    }

    public SwitchClickListener(final RoomUserSheet owner, final boolean flag) {
        this.kind = 0;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final RoomUserSheet this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                BuildersKt.launch(this$0.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomMicJob(this$0, this.flag, null));
                return;
            }
            default: {
                final RoomUserSheet this$2 = this.owner;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                // Example: kind 1 with flag true opens page code 153; with flag false it calls
                // openProfile instead.
                if (this.flag) {
                    final int i = DesignPageActivity.noAnim;
                    final Activity activity = this$2.activity;
                    activity.startActivity(DesignPageIntents.createIntent(activity, 153, null, null, 12));
                }
                else {
                    this$2.openProfile();
                }
                return;
            }
        }
    }
}

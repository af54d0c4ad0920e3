/*
 * A dialog callback that first dismisses the given dialog and then asks the LanriTorStore of the
 * current live room to leave its host connection, passing null as the completion.
 */
package app.livekit.seat;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

public final class ExitLanriTorDialogAction extends Lambda implements Function1 {
    public final ApplyEntryJob this$0;

    public ExitLanriTorDialogAction(ApplyEntryJob applyEntryJob) {
        super(1);
        this.this$0 = applyEntryJob;
    }

    @Override
    public final Object invoke(Object value) {
        Dialog dialog = (Dialog) value;
        Intrinsics.checkNotNullParameter(dialog, "it");
        dialog.dismiss();
        int stableFlag = ApplyEntryJob.stableFlag;
        this.this$0.getClass();
        // The store is looked up by the current live's ID at click time, so the exit applies to
        // whichever live is current when the dialog action runs, not when the action was made.
        LanriTorStore.Companion.create(((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion)).getLiveID()).exitHostConnection(null);
        return Unit.INSTANCE;
    }
}

/*
 * Click handler shared by controls on the find-guest screen, where kind chooses the action. Kinds
 * 0 and 1 only close the screen. Any other kind first passes APPLY_GUEST to the shared
 * CompanionState.hostSession handler when one is set, then closes the screen either way.
 */
package app.auction.queue;

import android.view.View;

import com.brinobex.voice.lantaren.companion.LantaRenFindGuestActivity;

import app.room.BaseFullscreenActivity;
import app.callbacks2.GuestAction;
import app.callbacks2.CompanionState;
import app.lantaren.pk.VoiceHallActionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class FindGuestClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 and 1 are matched explicitly, and every other value falls to
     * the default branch.
     */
    public final int kind;
    public final LantaRenFindGuestActivity activity;

    public FindGuestClickListener(LantaRenFindGuestActivity lantaRenFindGuestActivity, int i) {
        this.kind = i;
        this.activity = lantaRenFindGuestActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseFullscreenActivity baseFullscreenActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int initialIndex = LantaRenFindGuestActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(baseFullscreenActivity, "this$0");
                baseFullscreenActivity.finish();
                return;
            }
            case 1: {
                int initialIndex = LantaRenFindGuestActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(baseFullscreenActivity, "this$0");
                baseFullscreenActivity.finish();
                return;
            }
            default: {
                int initialIndex = LantaRenFindGuestActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(baseFullscreenActivity, "this$0");
                VoiceHallActionHandler voiceHallActionHandler = CompanionState.hostSession;
                // With no host session the apply step is skipped silently, but the screen still
                // finishes.
                if (voiceHallActionHandler != null) {
                    voiceHallActionHandler.invoke(GuestAction.APPLY_GUEST);
                }
                baseFullscreenActivity.finish();
                return;
            }
        }
    }
}

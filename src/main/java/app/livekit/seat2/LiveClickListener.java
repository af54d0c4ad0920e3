/*
 * One click listener class serves two AudienceOverlay buttons, chosen by the type given at
 * construction. Type 0 calls the overlay's onPrimaryClick, and any other value calls the static
 * AudienceOverlay.onSecondaryClick with the overlay.
 */
package app.livekit.seat2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LiveClickListener implements View.OnClickListener {
    public final int type;
    public final AudienceOverlay owner;

    public LiveClickListener(AudienceOverlay audienceOverlay, int i) {
        this.type = i;
        this.owner = audienceOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Because default covers every non-zero type, an unexpected value still runs the secondary
        // action.
        switch (this.type) {
            case 0:
                AudienceOverlay owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.onPrimaryClick();
                return;
            default:
                AudienceOverlay.onSecondaryClick(this.owner);
                return;
        }
    }
}

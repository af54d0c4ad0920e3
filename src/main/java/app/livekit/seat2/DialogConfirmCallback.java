/*
 * Handles a tap in the end-link dialog. Index 0 disconnects the co-guest link and then sets the
 * audience store's linkState to false. Index 1 sends a TUICore event that destroys the live view.
 * Any other index does nothing and just returns Unit.
 */
package app.livekit.seat2;

import android.app.Dialog;

import com.tencent.qcloud.tuicore.TUICore;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import logging.Logger2;
import store.MediaStateHolder;

public final class DialogConfirmCallback extends Lambda implements Function3 {
    public final AudienceOverlay owner;

    public DialogConfirmCallback(AudienceOverlay audienceOverlay) {
        super(3);
        this.owner = audienceOverlay;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Dialog dialog = (Dialog) obj;
        int intValue = ((Number) obj2).intValue();
        String str = (String) obj3;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(str, "text");
        // Indices follow the item order built in EndLinkDialogInit: end link, exit live, cancel.
        // Cancel (2) matches no branch here.
        if (intValue == 0) {
            Logger2 logger2 = AudienceOverlay.LOGGER;
            MediaStateHolder mediaStateHolder = this.owner;
            mediaStateHolder.getCoGuestStore().disconnect(null);
            mediaStateHolder.getAudienceStore().linkState.set(false);
        } else if (intValue == 1) {
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", null);
        }
        return Unit.INSTANCE;
    }
}

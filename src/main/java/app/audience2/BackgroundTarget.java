/*
 * Handles the result of loading a background image for a RoomView2. On failure it logs the room's
 * live ID and resets the view's stored drawable and background color. On success it logs the
 * loaded resource and shows it as the view's image. Both callbacks read the view's audienceStore,
 * so that store must be set before either callback runs.
 */
package app.audience2;

import collections.HashUtil;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import logging.Logger;
import roomevent.AudienceStore;
import util.StringFormatter;

public final class BackgroundTarget extends J3.h_2 {
    /**
     * The view that both callbacks log about and update; it is fixed at construction.
     */
    public final RoomView2 view;

    public BackgroundTarget(RoomView2 roomView2) {
        super();
        this.view = roomView2;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        Logger logger = RoomView2.logger;
        RoomView2 roomView2 = this.view;
        int oid = roomView2.oid;
        AudienceStore audienceStore = roomView2.audienceStore;
        // audienceStore must be set before a load completes; otherwise Intrinsics.o is called and throw
        // null raises NullPointerException, skipping the log and reset.
        if (audienceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
            throw null;
        }
        logger.info("onLoadFailed OID:" + oid + ", roomId:" + ((LiveInfo) StringFormatter.currentValue(audienceStore.roomRef)).getLiveID());
        // Color int 0 is fully transparent, so a failed load leaves no background drawable and no
        // background color.
        roomView2.backgroundDrawable = null;
        roomView2.setBackgroundColor(0);
    }

    @Override
    public final void onResourceReady(Object loaded, K3.c_2 transition) {
        Drawable resource = (Drawable) loaded;
        Logger logger = RoomView2.logger;
        RoomView2 roomView2 = this.view;
        int oid = roomView2.oid;
        AudienceStore audienceStore = roomView2.audienceStore;
        if (audienceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
            throw null;
        }
        StringBuilder message = HashUtil.labeled("onBackgroundUrlChange OID:", ", roomId:", ((LiveInfo) StringFormatter.currentValue(audienceStore.roomRef)).getLiveID(), ", resource:", String.valueOf(oid));
        // The resource's string form goes at the end of the log message, after the pieces built by
        // labeled.
        message.append(resource);
        logger.info(message.toString());
        // Only the image drawable is set here; the backgroundDrawable field that onLoadFailed
        // clears is not touched.
        roomView2.setImageDrawable(resource);
    }
}

/*
 * A placeholder layer for one seat. It is shown when the seat has no user or the user's camera is
 * off, and hidden otherwise. Every visibility change is written to the log by name.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live.layer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class BackgroundSeatView extends FrameLayout {

    public final int instanceId;
    public final RtcLogger logger;
    public SeatInfo seatInfo;

    public BackgroundSeatView(Context context, String roomId, SeatInfo region) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(region, "region");
        instanceId = hashCode();
        logger = ViewHandleFactory.createLogger("BackgroundSeatView", "file", "AtomicXCore-Live", "BackgroundSeatView");
        String message = "BackgroundView new OID:" + instanceId + ",roomId:" + roomId + ",region:" + region;
        logger.sendLog(0, message);
        seatInfo = region;
        // The view is hidden (GONE) only when the camera status is anything but OFF and the user
        // ID is non-empty. An empty user ID or a camera that is OFF leaves it VISIBLE. The logger
        // is assigned above first because the overridden setVisibility logs through it.
        int visibility = seatInfo.getUserInfo().getCameraStatus() != DeviceStatus.OFF && !TextUtils.isEmpty(seatInfo.getUserInfo().getUserID()) ? View.GONE : View.VISIBLE;
        setVisibility(visibility);
    }

    /**
     * Maps the three View visibility constants to names for the log. SparseArray.get gives null
     * for any other value, so such a value logs as null.
     */
    public static final SparseArray visibilityNames = new SparseArray();
    static {
        visibilityNames.put(View.VISIBLE, "VISIBLE");
        visibilityNames.put(View.INVISIBLE, "INVISIBLE");
        visibilityNames.put(View.GONE, "GONE");
    }

    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        logger.sendLog(0, "setVisibility OID:" + instanceId + " visibility:" + (String) visibilityNames.get(visibility));
    }
}

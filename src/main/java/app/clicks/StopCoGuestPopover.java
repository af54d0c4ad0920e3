/*
 * Builds the popover that asks whether to stop co-guesting. It inflates the stop layout, gives it
 * the dialog background and wires the stop and dismiss buttons to DialogClickListener with modes 0
 * and 1. Unlike CancelCoGuestPopover it does not listen to the store, so a room change leaves it
 * open.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import roomevent.AudienceStore;

public final class StopCoGuestPopover extends AtomicPopover {
    public final AudienceStore audienceStore;

    public StopCoGuestPopover(Context context, AudienceStore audienceStore) {
        super(context, null, 2, null);
        Intrinsics.checkNotNullParameter(audienceStore, "audienceStore");
        this.audienceStore = audienceStore;
        setTransparentBackground(true);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.livekit_dialog_co_guest_stop, null);
        content.setBackgroundResource(R.drawable.livekit_dialog_background);
        View stopButton = (TextView) content.findViewById(R.id.tv_stop_co_guest);
        View dismissButton = (TextView) content.findViewById(R.id.tv_dismiss);
        // Mode 0 disconnects and clears the store's pending flag before closing; mode 1 only
        // closes.
        stopButton.setOnClickListener(new DialogClickListener(this, 0));
        dismissButton.setOnClickListener(new DialogClickListener(this, 1));
        setContent(content);
    }
}

/*
 * Shows a popover with a cancel button and a dismiss button, both handled by PopoverClickListener,
 * and closes itself when the audience store reports a room change. It registers as a
 * CoGuestListener on the AudienceStore while it is attached to a window and unregisters on detach,
 * so store callbacks reach it only while it is on screen.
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
import roomevent.CoGuestListener;

public final class CancelCoGuestPopover extends AtomicPopover implements CoGuestListener {
    public final AudienceStore audienceStore;

    public CancelCoGuestPopover(Context context, AudienceStore audienceStore) {
        super(context, null, 2, null);
        Intrinsics.checkNotNullParameter(audienceStore, "audienceStore");
        this.audienceStore = audienceStore;
        setTransparentBackground(true);
        // Inflated with a null parent, so the root's layout attributes from the XML are not
        // applied at this point.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.livekit_dialog_co_guest_cancel, null);
        content.setBackgroundResource(R.drawable.livekit_dialog_background);
        View cancelButton = (TextView) content.findViewById(R.id.tv_cancel_co_guest);
        View dismissButton = (TextView) content.findViewById(R.id.tv_dismiss);
        // The integer selects which branch PopoverClickListener runs for each button: 0 for
        // cancel, 1 for dismiss.
        cancelButton.setOnClickListener(new PopoverClickListener(this, 0));
        dismissButton.setOnClickListener(new PopoverClickListener(this, 1));
        setContent(content);
    }

    @Override // roomevent.CoGuestListener
    public final void onReset() {
    }

    @Override // roomevent.CoGuestListener
    public final void onRoomChanged(String roomId, String ownerName, String ownerAvatarUrl) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(ownerAvatarUrl, "ownerAvatarUrl");
        // The three values are only null-checked, and any room change closes the popover.
        dismiss();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding here and removing in onDetachedFromWindow keeps registrations paired across
        // repeated show and dismiss.
        this.audienceStore.addListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.audienceStore.removeListener(this);
    }
}

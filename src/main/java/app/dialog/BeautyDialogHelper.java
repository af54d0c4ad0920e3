/*
 * Opens the beauty adjustment UI and clears its state. show checks whether TUICore has a
 * "TEBeautyExtension" service: if so it hands off to BeautyManager with a BeautyPanelCallback,
 * otherwise it builds a BeautyPopover, records it in dialogRef and attaches a dismiss listener
 * that reports back to BeautyManager. reset2 resets the shared beauty store and drops
 * BeautyManager.panel.
 */
package app.dialog;

import app.beauty.BeautyManager;
import app.beauty.BeautyPopover;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;

import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore;

import java.lang.ref.WeakReference;

public abstract class BeautyDialogHelper {
    /**
     * Held weakly so this static does not keep a closed popover alive; only the fallback path in
     * show replaces it.
     */
    public static WeakReference<BeautyPopover> dialogRef = new WeakReference<>(null);

    public static final void reset2() {
        // The store is reset before panel is nulled, so the log line follows the reset.
        BaseBeautyStore.Companion.shared().reset();
        BeautyManager.LOGGER.info("clear");
        BeautyManager.panel = null;
    }

    // Uses the beauty extension when it is registered, else the built-in dialog.
    public static final void show(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger2 logger = BeautyManager.LOGGER;
        boolean hasExtension = true;
        if (TUICore.getService("TEBeautyExtension") == null) {
            hasExtension = false;
        }
        if (hasExtension) {
            BeautyManager.show(context, new BeautyPanelCallback(context));
            return;
        }
        BeautyPopover beautyPopover = new BeautyPopover(context);
        dialogRef = new WeakReference<>(beautyPopover);
        // Listener type 0 calls BeautyManager.onPanelDismissed when the popover closes.
        beautyPopover.setOnDismissListener(new DialogDismissListener(0));
        beautyPopover.show();
    }
}

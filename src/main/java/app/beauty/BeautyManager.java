package app.beauty;

import android.content.Context;
import android.content.DialogInterface;

import logging.Logger2;

/**
 * Holds the beauty panel that BeautyDialogHelper shows when the beauty extension is registered:
 * the popover hosting the extension's panel while it is up, and the beauty logger.
 */
public final class BeautyManager {
    public static final Logger2 LOGGER = new Logger2("Beauty", "BeautyManager");

    /** The popover on screen; null once it is dismissed or cleared. */
    public static BeautyPopover panel;

    private BeautyManager() {
    }

    /** Shows a popover with the extension's panel; the listener hears when it goes away. */
    public static void show(Context context, DialogInterface.OnDismissListener listener) {
        LOGGER.info("show");
        BeautyPopover popover = new BeautyPopover(context);
        panel = popover;
        popover.setOnDismissListener(listener);
        popover.show();
    }

    public static void onPanelDismissed() {
        LOGGER.info("dismiss");
        panel = null;
    }
}

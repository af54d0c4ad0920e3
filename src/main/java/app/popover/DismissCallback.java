package app.popover;

/**
 * Told when a panel inside a popover is done, so the popover closes (the co-host seat panels'
 * actions; PopoverDismissListener hides the popover).
 */
public interface DismissCallback {
    void onDismiss();
}

package app.presenter;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

/** Holds the popover that is showing, or null once it is gone; its action closes it. */
public class PopoverHolder {
    public AtomicPopover popover;
}

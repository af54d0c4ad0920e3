/*
 * Popover subclass with no behavior of its own. Its constructor passes the context, gravity, int
 * value and default-constructor marker unchanged to the base class.
 */
package livekit.settings;

import android.content.Context;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsPopover extends AtomicPopover {
    public SettingsPopover(Context context, PanelGravity panelGravity, int i, DefaultConstructorMarker marker) {
        super(context, panelGravity, i, marker);
    }
}

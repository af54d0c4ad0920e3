/*
 * Zero-argument callback for the room exit sidebar that forwards to one of the sidebar's own
 * callbacks. Variant 0 runs the leave callback and any other variant runs the minimize callback.
 */
package app.lantaren.ui2;

import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ExitSidebarAction extends Lambda implements Function0 {
    public final int variant;
    public final RoomExitSidebarView sidebar;

    public ExitSidebarAction(RoomExitSidebarView roomExitSidebarView, int i) {
        super(0);
        this.variant = i;
        this.sidebar = roomExitSidebarView;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The callback is fetched from the sidebar at invoke time, not captured at
                // construction, so a handler set on the sidebar later is the one that runs.
                this.sidebar.getOnLeave().invoke();
                return Unit.INSTANCE;
            default:
                this.sidebar.getOnMinimize().invoke();
                return Unit.INSTANCE;
        }
    }
}

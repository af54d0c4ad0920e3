package app.lantaren.ui2;

import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView;

public final class ExitSidebarAction extends Na.o_2 implements Ma.a_2 {
    public final int variant;
    public final RoomExitSidebarView sidebar;

    public ExitSidebarAction(RoomExitSidebarView roomExitSidebarView, int i) {
        super(0);
        this.variant = i;
        this.sidebar = roomExitSidebarView;
    }

    @Override
    public final Object invoke() {
        // Variant 0 calls onLeave and every other variant calls onMinimize. Both callbacks are
        // read at invoke time, so later replacements on the sidebar take effect.
        switch (this.variant) {
            case 0:
                this.sidebar.getOnLeave().invoke();
                return za.o_2.a;
            default:
                this.sidebar.getOnMinimize().invoke();
                return za.o_2.a;
        }
    }
}

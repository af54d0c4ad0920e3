/*
 * Click handler for a RoomExitSidebarView: kind 0 runs the sidebar's onRetry callback and any
 * other kind runs onClose. Both callbacks are read from the sidebar at click time, so whatever
 * they hold then is what runs.
 */
package app.lantaren.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView;

public final class SidebarClickListener implements View.OnClickListener {
    public final RoomExitSidebarView sidebar;
    public final int kind;

    public SidebarClickListener(RoomExitSidebarView sidebar, int kind) {
        this.kind = kind;
        this.sidebar = sidebar;
    }

    @Override
    public final void onClick(View view) {
        RoomExitSidebarView sidebar = this.sidebar;
        switch (this.kind) {
            case 0:
                int i = RoomExitSidebarView.defaultValue;
                // Throws NullPointerException naming this$0 when the listener was built with a
                // null sidebar.
                Intrinsics.checkNotNullParameter(sidebar, "this$0");
                sidebar.onRetry.invoke();
                return;
            default:
                int i2 = RoomExitSidebarView.defaultValue;
                Intrinsics.checkNotNullParameter(sidebar, "this$0");
                sidebar.onClose.invoke();
                return;
        }
    }
}

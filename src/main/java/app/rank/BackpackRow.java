/*
 * Serves two roles over one shared list. As a tab configuration strategy it labels tab i with
 * element i, and as a connection observer event it hands the whole list to
 * ConnectedRoomsObserverCall.notifyObserver for the given observer.
 */
package app.rank;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverEvent;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectedRoomsObserverCall;
import java.util.List;
import com.google.android.material.tabs.TabLayout.Tab;

public final class BackpackRow implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, ConnectionObserverEvent {
    public final List rows;

    public BackpackRow(List list) {
        this.rows = list;
    }

    @Override
    public void deliverEvent(LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        ConnectedRoomsObserverCall.notifyObserver(this.rows, connectionObserver);
    }

    @Override
    public void onConfigureTab(Tab tabItem, int i) {
        // Elements must be CharSequence, and a tab index outside the list size throws
        // IndexOutOfBoundsException.
        tabItem.setText((CharSequence) this.rows.get(i));
    }
}

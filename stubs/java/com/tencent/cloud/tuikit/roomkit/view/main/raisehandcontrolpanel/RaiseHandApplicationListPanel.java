// Stand-in for the conference room kit's raise-hand panel (RaiseHandApplicationListPanel): a plain
// view that keeps the last RaiseHandApplicationPanelUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.main.raisehandcontrolpanel;

import android.content.Context;
import android.widget.FrameLayout;

public class RaiseHandApplicationListPanel extends FrameLayout {
    public RaiseHandApplicationPanelUiState uiState;

    public RaiseHandApplicationListPanel(Context context) {
        super(context);
    }

    public static void f(RaiseHandApplicationListPanel view, RaiseHandApplicationPanelUiState state) {
        view.uiState = state;
        view.invalidate();
    }

    /** The panel's own tap (the app routes it here, RoutedClickListener route 25): the panel closes. */
    public void onClick(android.view.View v) {
        setVisibility(GONE);
    }
}

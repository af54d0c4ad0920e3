// Stand-in for the conference room kit's invite-to-seat button (InviteSeatButton): a plain view
// that keeps the last InviteSeatButtonUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class InviteSeatButton extends FrameLayout {
    public InviteSeatButtonUiState uiState;

    public InviteSeatButton(Context context) {
        super(context);
    }

    public static void a(InviteSeatButton view, InviteSeatButtonUiState state) {
        view.uiState = state;
        view.invalidate();
    }

    public static void b(InviteSeatButton button, View view) {
        button.setEnabled(false);
    }
}

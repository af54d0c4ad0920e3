package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile;

import android.view.View;

/**
 * The callers' other name for ProfileActionClickListener: the same click action chosen by kind
 * (1 only takes the tap, 4 to 9 and 11 to 18 tell that the action is not open yet, 6 opens the
 * follow popup, 20 and 21 turn down a co-guest or take a user off a seat, ...).
 */
public final class ProfileActionClick implements View.OnClickListener {
    private final ProfileActionClickListener action;

    public ProfileActionClick(int kind) {
        this.action = new ProfileActionClickListener(kind);
    }

    /** The extra that some callers hand on is not needed by any kind. */
    public ProfileActionClick(int kind, Object extra) {
        this.action = new ProfileActionClickListener(kind, extra);
    }

    @Override
    public void onClick(View v) {
        action.onClick(v);
    }
}

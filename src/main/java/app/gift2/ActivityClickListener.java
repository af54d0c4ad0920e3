/*
 * Runs one of two actions on each click, chosen by mode: mode 0 sends a back press through the
 * activity's back-press dispatcher, and any other mode opens a RelationPopup heartbeat sheet for
 * the activity, passing false.
 */
package app.gift2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.lantaren.action.RelationPopup;

import androidx.activity.OnBackPressedDispatcherOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener
    implements View.OnClickListener {

    public final int mode;
    public final FragmentActivity activity;

    public ActivityClickListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mode is fixed at construction, so the listener does the same thing on every click; modes
        // 1 and 5 both open the sheet.
        switch (mode) {
            case 0:
                OnBackPressedDispatcherOwner owner = activity;
                Intrinsics.checkNotNullParameter(owner, "$activity");
                owner.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                new RelationPopup(activity).showHeartbeatSheet(false);
        }

    }
}

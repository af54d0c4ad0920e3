/*
 * Handles clicks by sending the main activity to a destination chosen by type, always passing true
 * and false as the other two navigate arguments.
 */
package ui.home;

import android.view.View;

import com.brinobex.voice.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The activity is checked non-null on every click before navigating.
     */
    public final MainActivity activity;

    public NavigationClickListener(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 navigates to 76, type 1 to 80, and any other type to 151.
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "$nav");
                mainActivity.navigate(76, true, false);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "$nav");
                mainActivity2.navigate(80, true, false);
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "$nav");
                mainActivity3.navigate(151, true, false);
                return;
        }
    }
}

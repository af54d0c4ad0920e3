/*
 * Click listener that forwards each click to ConferenceMainView, with clickType choosing which
 * method receives it.
 */
package com.tencent.cloud.tuikit.seltario.view.main;

import android.view.View;

public final class MainViewClickForwarder implements View.OnClickListener {
    public final int clickType;
    public final ConferenceMainView mainView;

    public MainViewClickForwarder(ConferenceMainView mainView, int clickType) {
        this.clickType = clickType;
        this.mainView = mainView;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 calls the view's own onClick; any other value, such as 1, goes to the static
        // onViewClicked.
        switch (clickType) {
            case 0:
                mainView.onClick(v);
                break;
            default:
                ConferenceMainView.onViewClicked(mainView, v);
        }
    }
}

/*
 * Observes changing values and passes each one to a static handler on ConferenceMainView, picking
 * the handler by the changeType fixed at construction.
 */
package com.tencent.cloud.tuikit.seltario.view.main;

import androidx.lifecycle.Observer;

public final class MainViewChangeForwarder implements Observer<Object> {
    public final int changeType;
    public final ConferenceMainView mainView;

    public MainViewChangeForwarder(ConferenceMainView mainView, int changeType) {
        this.changeType = changeType;
        this.mainView = mainView;
    }

    @Override
    public final void onChanged(Object value) {
        // Type 0 expects a String, and 1 and every other type a Boolean; a value of another class
        // throws ClassCastException, and a null Boolean throws on unboxing.
        switch (changeType) {
            case 0:
                ConferenceMainView.onTextChanged(mainView, (String) value);
                break;
            case 1:
                boolean canSendMessage = (Boolean) value;
                ConferenceMainView.onCanSendMessageChanged(mainView, canSendMessage);
                break;
            default:
                boolean emptyText = (Boolean) value;
                ConferenceMainView.onEmptyTextChanged(mainView, emptyText);
        }
    }
}

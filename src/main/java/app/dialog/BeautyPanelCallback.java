package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.beauty.BeautyManager;

/** Dismissal of the beauty panel BeautyManager shows for the beauty extension. */
public final class BeautyPanelCallback implements DialogInterface.OnDismissListener {
    public final Context context;

    public BeautyPanelCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BeautyManager.onPanelDismissed();
    }
}

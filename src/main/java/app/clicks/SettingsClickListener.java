/*
 * Click listener for two settings entries of a ListItemSelectAdapter, both acting through the
 * adapter's callback. That callback must be a VideoSettingsCallback whose target is a
 * DemandCallback. Kind 0 opens the beauty dialog with the owner's context; any other kind switches
 * between the front and back camera. A null callback makes the click do nothing.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import aiagent.VideoSettingsCallback;

import app.dialog.BeautyDialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final ListItemSelectAdapter adapter;

    public SettingsClickListener(ListItemSelectAdapter listItemSelectAdapter, int i) {
        this.kind = i;
        this.adapter = listItemSelectAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    ListItemSelectAdapter listItemSelectAdapter = this.adapter;
                    Intrinsics.checkNotNullParameter(listItemSelectAdapter, "this$0");
                    VideoSettingsCallback settingsCallback = (VideoSettingsCallback) listItemSelectAdapter.callback;
                    if (settingsCallback != null) {
                        // The target is cast to DemandCallback, so only that owner type works
                        // here.
                        Context context = ((DemandCallback) settingsCallback.target).getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        BeautyDialogHelper.show(context);
                    }
                    return;
                }
            default:
                {
                    ListItemSelectAdapter listItemSelectAdapter = this.adapter;
                    Intrinsics.checkNotNullParameter(listItemSelectAdapter, "this$0");
                    VideoSettingsCallback settingsCallback = (VideoSettingsCallback) listItemSelectAdapter.callback;
                    if (settingsCallback != null) {
                        DemandCallback demandCallback = (DemandCallback) settingsCallback.target;
                        // Reads the current front-camera state and asks for the opposite, so true
                        // switches to the back camera. The value must not be null, since it is
                        // unboxed.
                        boolean booleanValue = (Boolean) demandCallback.store.deviceStore.getDeviceState().isFrontCamera().getValue();
                        demandCallback.store.deviceStore.switchCamera(!booleanValue);
                    }
                    return;
                }
        }
    }
}

package app.face.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.log.RecordService;

/**
 * The box shown when a permission was refused. OK opens the app's settings page; when the window
 * gets focus back the permission check runs again (focusRetryPending). Cancel, or no settings page
 * to open, leaves the check with the refusal's code (Z1030 microphone, Z1019 camera).
 */
public final class PermissionDialogCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String code;

    public PermissionDialogCallback(FaceLoadingActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onOK() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            activity.focusRetryPending = true;
            RecordService.getInstance().recordEvent(2, "androidPermssion", "action", "openSettings", "code", code);
        } catch (ActivityNotFoundException e) {
            activity.sendErrorMessage(code);
        }
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(2, "androidPermssion", "action", "refuse", "code", code);
        activity.sendErrorMessage(code);
    }
}

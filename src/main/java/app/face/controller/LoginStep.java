package app.face.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.ToygerActivity;

/**
 * The loading page's steps, run on its main-thread handler: 916 the models are ready (arg1 0) or
 * could not be had (1 the face models, 2 the mouth models), 909 the permissions are granted and
 * the capture starts, 903 the check ends with the message's code.
 */
public final class LoginStep implements Handler.Callback {
    public final FaceLoadingActivity activity;

    public LoginStep(FaceLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 903:
                activity.exitWithCode((String) msg.obj);
                return true;
            case 909: {
                RecordService.getInstance().recordEvent(2, "LoadingActivityFinish", "status", "startCapture");
                Intent intent = new Intent(activity, ToygerActivity.class);
                if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                    intent.putExtras(activity.getIntent().getExtras());
                }
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
            case 916:
                if (msg.arg1 == 0) {
                    activity.initToygerUi();
                } else {
                    // The models could not be downloaded: the check ends as a network failure.
                    RecordService.getInstance().recordEvent(2, "modelPrepare", "result", "failed", "type", msg.arg1 == 2 ? "MOUTH" : "FACE");
                    activity.sendErrorMessage("Z1025");
                }
                return true;
            default:
                return false;
        }
    }
}

package app.face.controller;

import com.alipay.face.network.PopNetHelper;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.ui.widget.AuthDegradeBottomSheetDialog;

import app.face.sdk.AuthDegradeCallback;
import app.face.sdk.FaceVerifyManager;

import java.util.HashMap;

/**
 * The degrade page's bottom sheet, shown when the user comes back from the Alipay authorization.
 * Confirm asks the verification service whether the degraded device passed (VerifyDegradeDevice,
 * with the check's certify id), showing the loading view until AuthDegradeCallback has the
 * answer; cancel ends the check with Z1008.
 */
public final class BottomSheetClickListener implements AuthDegradeBottomSheetDialog.OnBottomSheetClickListener {
    public final AuthDegradeActivity activity;

    public BottomSheetClickListener(AuthDegradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("CertifyId", manager.certifyId);
        activity.runOnUiThread(new ActivityTask(activity, 0));
        PopNetHelper.sendAsynRequest(manager.networkEnv, "VerifyDegradeDevice", "2019-03-07", params, null,
                new AuthDegradeCallback(1, activity));
    }

    @Override
    public void onCancel() {
        AuthDegradeActivity.exitWithDegradeCode();
    }
}

/*
 * Receives the outcome of a network or native step and routes it by mode. In mode 0 the target is
 * a CameraCaptureTask, and results go into that task's owner's ToygerFaceService as native state
 * 111. In every other mode the target is an AuthDegradeActivity, which is told to finish with a
 * result code and the raw response. The callback is built with its mode and target, then handed to
 * whoever later calls onError or onSuccess.
 */
package app.face.sdk;

import app.face.controller.ActivityTask;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateResponse;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.toyger.base.face.ToygerFaceService;

import java.util.Map;

public final class AuthDegradeCallback implements APICallback {
    /**
     * Picks the branch in both callbacks: 0 for the camera capture flow, and any other value for
     * the degrade-device check.
     */
    public final int mode;
    /**
     * Must be a CameraCaptureTask when mode is 0 and an AuthDegradeActivity otherwise. Each branch
     * casts it without checking, so a wrong pairing fails with ClassCastException.
     */
    public final Object target;

    public AuthDegradeCallback(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onError(String errCode, String msg, String errType) {
        switch (this.mode) {
            case 0:
                // A preview-stop failure is only logged, and only when it carries a message; it
                // never reaches the native service.
                if ("stopPreviewError".equals(errType)) {
                    if (!TextUtils.isEmpty(msg)) {
                        RecordService.getInstance().recordEvent(4, "photinusException", "errMsg", msg);
                        return;
                    }
                    return;
                }
                // Every other error sets native state 111 with empty text. This includes the
                // stack-trace reports that CameraCaptureTask sends with a null errType.
                ToygerFaceService toygerFaceService = ((CameraCaptureTask) this.target).owner.toygerFaceService;
                if (toygerFaceService != null) {
                    try {
                        toygerFaceService.updateNativeState(111, "");
                        return;
                    } catch (Exception e) {
                        RecordService.getInstance().recordException(e);
                        return;
                    }
                }
                return;
            default:
                // The activity's UI task is posted first, then the error is recorded, then the
                // activity finishes with an empty code and no response data.
                AuthDegradeActivity authDegradeActivity = (AuthDegradeActivity) this.target;
                authDegradeActivity.runOnUiThread(new ActivityTask(authDegradeActivity, 1));
                RecordService.getInstance().recordEvent(4, "AuthDegrade", "verifyDegradeDevice", "error", "errCode", errCode, "errMsg", msg);
                AuthDegradeActivity.finishWithResult(authDegradeActivity, "", null);
                return;
        }
    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.mode) {
            case 0:
                String text = (String) data;
                ToygerFaceService toygerFaceService = ((CameraCaptureTask) this.target).owner.toygerFaceService;
                if (toygerFaceService != null) {
                    try {
                        // Mode 0 passes the success payload on as the text for native state 111.
                        // The payload is cast to String, such as the device JSON built by
                        // CameraCaptureTask. A failure here is dropped without logging, unlike in
                        // onError.
                        toygerFaceService.updateNativeState(111, text);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                // The degrade check delivers a Map whose "data" entry holds the response JSON
                // string. A null map or a missing entry ends the activity with an empty code and
                // null data.
                Map map = (Map) data;
                AuthDegradeActivity activity = (AuthDegradeActivity) this.target;
                activity.runOnUiThread(new ActivityTask(activity, 1));
                String safeResult = "";
                if (map == null || map.get("data") == null) {
                    RecordService.getInstance().recordEvent(4, "AuthDegrade", "verifyDegradeDevice", "responseNull");
                    AuthDegradeActivity.finishWithResult(activity, safeResult, null);
                    return;
                }
                String result = (String) map.get("data");
                ZimValidateResponse response = JSON.parseObject(result, ZimValidateResponse.class);
                if (response != null) {
                    // fixParams runs before retCodeSub is read, so the check below sees the
                    // adjusted values.
                    response.fixParams();
                }
                // A matching retCodeSub counts as success, and the activity finishes with an empty
                // code and the raw JSON.
                if (response != null && "".equals(response.retCodeSub)) {
                    RecordService.getInstance().recordEvent(2, "AuthDegrade", "verifyDegradeDevice", "success");
                    AuthDegradeActivity.finishWithResult(activity, safeResult, result);
                    return;
                }
                RecordService instance = RecordService.getInstance();
                String[] strArr = new String[6];
                strArr[0] = "verifyDegradeDevice";
                strArr[1] = "fail";
                strArr[2] = "retCodeSub";
                // When parsing gave null, empty strings take the place of the sub code and message
                // in the log.
                strArr[3] = response != null ? response.retCodeSub : safeResult;
                strArr[4] = "retMessageSub";
                strArr[5] = response != null ? response.retMessageSub : safeResult;
                instance.recordEvent(4, "AuthDegrade", strArr);
                if (response != null) {
                    safeResult = response.retCodeSub;
                }
                // On failure the code passed on is the response's retCodeSub, or empty if nothing
                // parsed. The raw JSON goes along with it.
                AuthDegradeActivity.finishWithResult(activity, safeResult, result);
                return;
        }
    }
}

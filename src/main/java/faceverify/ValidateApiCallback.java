package faceverify;

import java.util.Map;

import app.face.upload.UploadContext;
import app.verify.task.ErrorReporter;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

/**
 * The answer of the face check's validate call (the "callback" entry of the call's parameters,
 * built by FaceVerifyController): it is logged with the call's cost, then handed to the
 * controller's validate callback (the "zimValidateCallback" entry, absent when validation is
 * skipped). The server's result code goes on as the check's result; an error goes on as a
 * verify error with its message.
 */
public final class ValidateApiCallback implements APICallback {
    public final UploadContext validateParams;
    public final long startTime;
    public final Map params;

    public ValidateApiCallback(UploadContext validateParams, long startTime, Map params) {
        this.validateParams = validateParams;
        this.startTime = startTime;
        this.params = params;
    }

    private ErrorReporter validateCallback() {
        Object callback = params != null ? params.get("zimValidateCallback") : null;
        return callback instanceof ErrorReporter ? (ErrorReporter) callback : null;
    }

    @Override
    public void onSuccess(Object result) {
        RecordService.getInstance().recordEvent(2, "validateResult", "cost", String.valueOf(System.currentTimeMillis() - startTime),
                "result", String.valueOf(result));
        ErrorReporter callback = validateCallback();
        if (callback != null) {
            callback.reportMessage(String.valueOf(result), null);
        }
    }

    @Override
    public void onError(String errCode, String errMsg, String errType) {
        RecordService.getInstance().recordEvent(2, "validateError", "cost", String.valueOf(System.currentTimeMillis() - startTime),
                "errCode", errCode, "errMsg", errMsg, "errType", errType);
        ErrorReporter callback = validateCallback();
        if (callback != null) {
            callback.reportVerifyError(errCode, null, errMsg);
        }
    }
}

package im;

import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * The answer to an IM experimental-API call whose result the caller does not use, such as a
 * feature-usage report: success and failure are both dropped.
 */
public final class ExperimentalApiCallback implements V2TIMValueCallback<Object> {
    public final int kind;

    public ExperimentalApiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(int code, String desc) {
    }
}

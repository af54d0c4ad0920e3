/*
 * Completes one suspended coroutine from two SDK callback styles. IM value callbacks resume it
 * with the message list, or fail it with an IllegalStateException that carries the error code.
 * Face-verify responses resume it with an Outcome of code and reason. Every resume is guarded by
 * isActive, so a cancelled or finished continuation is left alone.
 */
package app.face.state;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMResponse;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import face.verify.Outcome;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.ResultKt;

public final class HistoryCallback implements V2TIMValueCallback, ZIMCallback {
    public final CancellableContinuationImpl continuation;

    public HistoryCallback(CancellableContinuationImpl cont) {
        this.continuation = cont;
    }

    @Override
    public void onError(int code, String desc) {
        if (continuation.isActive()) {
            // Only the numeric code goes into the exception; desc is dropped.
            continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("IM history error " + code)));
        }
    }

    @Override
    public void onSuccess(Object data) {
        List messages = (List) data;
        Intrinsics.checkNotNullParameter(messages, "value");
        if (continuation.isActive()) {
            continuation.resumeWith(messages);
        }
    }

    @Override
    public boolean response(ZIMResponse zimResponse) {
        Intrinsics.checkNotNullParameter(zimResponse, "response");
        if (continuation.isActive()) {
            // A null reason becomes an empty string, so Outcome always receives a string.
            continuation.resumeWith(new Outcome(zimResponse.code, zimResponse.reason != null ? zimResponse.reason : ""));
        }
        // Returns true after every response, whatever its code.
        return true;
    }
}

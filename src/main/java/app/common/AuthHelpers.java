/*
 * Supports the phone-number login flow. parseAuthResult turns a raw JSON string into an AuthResult
 * and never throws. postOnce runs an action on the main thread at most once per flag, using the
 * shared main-looper Handler.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.RunnableTask;
import app.util4.CommonUtils;
import app.util5.StringUtils2;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;

import org.json.JSONObject;
import kotlin.ResultKt;

public final class AuthHelpers {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CommonUtils dispatcher = new CommonUtils(4);

    /**
     * For example {"resultCode":"7","message":"ok"} gives code "7", message "ok" and token null.
     */
    public static final AuthResult parseAuthResult(String raw) {
        Object result;
        try {
            JSONObject json = new JSONObject(raw);
            String code = json.optString("code");
            // optString returns an empty string for a missing key, so code falls back to
            // resultCode and is empty if neither key is present.
            if (StringUtils2.isBlank(code)) {
                code = json.optString("resultCode");
            }
            Intrinsics.checkNotNullExpressionValue(code, "ifBlank(...)");
            String msg = json.optString("msg");
            if (StringUtils2.isBlank(msg)) {
                msg = json.optString("message");
            }
            Intrinsics.checkNotNullExpressionValue(msg, "ifBlank(...)");
            String token = json.optString("token");
            Intrinsics.checkNotNull(token);
            // A blank token becomes null, so callers test token for null instead of checking for
            // an empty string.
            if (StringUtils2.isBlank(token)) {
                token = null;
            }
            result = new AuthResult(code, msg, token);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // unparsable input is returned as the message of an empty-coded result
        if (result instanceof Result.Failure) {
            return new AuthResult("", raw, null);
        }
        return (AuthResult) result;
    }

    public static final void postOnce(AtomicBoolean posted, PhoneNumberAuthHelper authHelper, Function0 action) {
        // compareAndSet lets only the first caller that finds the flag false post the task, even
        // across threads. The flag is never cleared here.
        if (posted.compareAndSet(false, true)) {
            // The action and the helper are bundled into one RunnableTask, which runs later on the
            // main looper.
            mainHandler.post(new RunnableTask(action, authHelper));
        }
    }
}

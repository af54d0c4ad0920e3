package lambdas;

import aihttp.HttpCallback;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.IOException;

import profile.UserInfoLoader;

/**
 * A job posted to the UI thread, picked by kind: 23 hands a failed request to its HttpCallback as
 * one error (code -1, no data), as a non-success response is; 28 hands a loaded IM profile to its
 * UserInfoLoader.
 */
public final class TaggedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaggedAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                ((HttpCallback) target).onResponse(-1, null, "request error：" + ((IOException) arg).getMessage());
                return;
            case 28:
                ((UserInfoLoader) target).deliver((V2TIMUserFullInfo) arg);
                return;
            default:
                throw new IllegalArgumentException("TaggedAction kind " + kind);
        }
    }
}

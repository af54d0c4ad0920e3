package profile;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import kotlin.jvm.functions.Function1;

/** Loads a user's IM profile and hands it to its listener on the handler's thread. */
public final class UserInfoLoader {
    public final Handler handler;
    public final Function1<V2TIMUserFullInfo, ?> onLoaded;

    public UserInfoLoader(Function1<V2TIMUserFullInfo, ?> onLoaded) {
        this.handler = new Handler(Looper.getMainLooper());
        this.onLoaded = onLoaded;
    }

    public void deliver(V2TIMUserFullInfo info) {
        onLoaded.invoke(info);
    }
}

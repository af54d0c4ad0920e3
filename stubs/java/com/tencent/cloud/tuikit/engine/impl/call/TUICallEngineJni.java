// Stand-in for the call engine's native bridge (TUICallEngineJni): the handle by which a view is
// named in the engine's JSON API.
package com.tencent.cloud.tuikit.engine.impl.call;

public class TUICallEngineJni {
    public static long getJObjectAddress(Object object) {
        return object == null ? 0L : System.identityHashCode(object);
    }
}

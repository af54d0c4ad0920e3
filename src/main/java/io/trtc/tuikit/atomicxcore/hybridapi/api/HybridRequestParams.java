package io.trtc.tuikit.atomicxcore.hybridapi.api;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest;

import java.util.Map;

public abstract class HybridRequestParams {
    /**
     * callback and both strings go only to Intrinsics.f; the return value is the request's own params map.
     */
    public static Map getRequestParams(HybridRequest hybridRequest, String str, Function1 callback, String str2) {
        Intrinsics.checkNotNullParameter(hybridRequest, str);
        Intrinsics.checkNotNullParameter(callback, str2);
        return hybridRequest.getParams();
    }
}

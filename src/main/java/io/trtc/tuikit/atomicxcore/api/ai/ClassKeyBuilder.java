/*
 * Appends cls's binary name and then str to sb, and returns the whole builder text. With an empty
 * builder, Foo.class in package a and "#1" give "a.Foo#1"; a null rtcLogger throws at getClass.
 */
package io.trtc.tuikit.atomicxcore.api.ai;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public abstract class ClassKeyBuilder {
    public static String buildKey(Class cls, StringBuilder sb, String str, RtcLogger rtcLogger, String str2) {
        sb.append(cls.getName());
        sb.append(str);
        String string = sb.toString();
        rtcLogger.getClass();
        Intrinsics.checkNotNullParameter(string, str2);
        return string;
    }
}

/*
 * Returns cls's binary name, such as "java.lang.String", after Intrinsics.checkNotNull rejects a
 * null map.
 */
package io.trtc.tuikit.atomicxcore.api.ai;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class ClassNameHelper {
    public static String classNameOf(Map map, Class cls, String str) {
        Intrinsics.checkNotNull(map);
        return cls.getName();
    }
}

/*
 * Appends cls's Kotlin simple name, "String" for String.class, and returns the builder's full
 * text.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class AiClassNameBuilder {
    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(new ReflectionFactory().getOrCreateKotlinClass(cls).getSimpleName());
        return sb.toString();
    }
}

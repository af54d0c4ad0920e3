package io.trtc.tuikit.atomicxcore.impl.ai;

import Na.z_2;

public abstract class AiClassNameBuilder {
    /**
     * Appends a name derived from cls and returns sb's whole contents.
     */
    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(z_2.a.b(cls).n());
        return sb.toString();
    }
}

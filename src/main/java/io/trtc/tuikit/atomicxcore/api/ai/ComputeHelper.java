/*
 * Forwards to SharedSteps.combineString, moving str from the first argument to the last, and
 * returns its int.
 */
package io.trtc.tuikit.atomicxcore.api.ai;

public abstract class ComputeHelper {
    public static int computeIndex(String str, int i, int i2) {
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(i, i2, str);
    }
}

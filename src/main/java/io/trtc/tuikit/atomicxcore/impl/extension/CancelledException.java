/*
 * A single shared ImageException carrying the fixed message "Task cancelled".
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

public final class CancelledException extends ImageException {
    public static final CancelledException INSTANCE = new CancelledException();

    public CancelledException() {
        super("Task cancelled");
    }
}

/*
 * Forwards grant and denial results to an optional delegate callback and does nothing when the
 * delegate is null. On denial, the base class handler runs first. The kind given by the caller is
 * stored unchanged.
 */
package app.tornerix;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;

public final class PermissionCallbackWrapper extends PermissionCallback {
    public final int kind;
    public final PermissionCallback delegate;

    public PermissionCallbackWrapper(PermissionCallback delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onGranted() {
        PermissionCallback d = this.delegate;
        if (d != null) d.onGranted();
    }

    @Override
    public final void onDenied() {
        super.onDenied();
        PermissionCallback d = this.delegate;
        if (d != null) d.onDenied();
    }
}

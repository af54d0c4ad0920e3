/*
 * A ListenerCallback that only keeps the SudUnityMPBridge it was given and declares no methods of
 * its own.
 */
package dorvebex;

import callbacks.ListenerCallback;

public final class DorveBexAdapter implements ListenerCallback {
    public final SudUnityMPBridge bridge;

    public DorveBexAdapter(SudUnityMPBridge bridge) {
        this.bridge = bridge;
    }

}

/*
 * Wraps one state-change listener in a final field so that it travels as a single object.
 */
package app.task;

import tech.sud.gip.core.ISudListenerNotifyStateChange;

public final class StateChangeHolder {

    public final ISudListenerNotifyStateChange listener;

    public StateChangeHolder(ISudListenerNotifyStateChange listener) {
        this.listener = listener;
    }
}

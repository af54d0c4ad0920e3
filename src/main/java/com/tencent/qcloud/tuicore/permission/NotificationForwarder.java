package com.tencent.qcloud.tuicore.permission;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuikit.tuichat.util.PeerRelationChanges;

import java.util.Map;

/**
 * An event subscriber that hands TUICore events to its target; kind 1 forwards peer relation
 * changes to a PeerRelationChanges.Listener.
 */
public final class NotificationForwarder implements ITUINotification {
    public final int kind;
    public final Object target;

    public NotificationForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        switch (kind) {
            case 1:
                PeerRelationChanges.onEventReceived((PeerRelationChanges.Listener) target, key, subKey, param);
                return;
            default:
                throw new IllegalStateException("c_2: unknown kind " + kind);
        }
    }
}

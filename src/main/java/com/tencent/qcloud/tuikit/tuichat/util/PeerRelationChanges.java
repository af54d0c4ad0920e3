/*
 * Publishes and listens for peer relationship changes over TUICore's event bus. notifyChanged
 * posts the account and peer ids under the "account" and "peer" keys, and onEventReceived reads
 * those same keys back and hands them to a Listener. observe subscribes a wrapped listener and
 * attaches a lifecycle observer so the subscription can be dropped on destroy.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import app.live.list2.LifecycleEventHandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.permission.NotificationForwarder;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Broadcast when the client-side relationship of the conversation peer changes.
 */
public final class PeerRelationChanges {

    /**
     * The sender and every receiver must use this same event and sub-key pair, or events are not
     * delivered.
     */
    private static final String EVENT   = "voice.peer.relation";
    private static final String CHANGED = "changed";

    public interface Listener {
        void onChanged(@Nullable String accountId, @Nullable String peerId);
    }

    private PeerRelationChanges() {
    }

    /** Notify that the relationship of the given peer changed. */
    public static void notifyChanged(@Nullable String accountId, @Nullable String peerId) {
        TUICore.notifyEvent(EVENT, CHANGED,
                MapsKt.<String, Object>mapOf(new Pair<>("account", accountId), new Pair<>("peer", peerId)));
    }

    /** Register a listener tied to the given lifecycle (auto-unregistered on destroy). */
    public static void observe(@NonNull LifecycleOwner owner, @NonNull Listener listener) {
        // A destroyed owner never emits ON_DESTROY again, so registering here would leave the
        // subscription in place.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        NotificationForwarder tuiListener = new NotificationForwarder(1, listener);
        TUICore.registerEvent(EVENT, CHANGED, tuiListener);
        owner.getLifecycle().addObserver(new LifecycleEventHandler(5, tuiListener));
    }

    /**
     * Only ON_DESTROY removes the subscription; any other event leaves it registered.
     */
    public static void onLifecycleChanged(NotificationForwarder listener, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            TUICore.unRegisterEvent(EVENT, CHANGED, listener);
        }
    }

    /**
     * If a key is missing from the map, the listener gets null for that id rather than an error.
     */
    public static void onEventReceived(Listener listener, String key, String subKey, Map param) {
        listener.onChanged((String) param.get("account"), (String) param.get("peer"));
    }
}

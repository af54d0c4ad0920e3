package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * Reaches RequestManager's package-private lifecycle for the request manager's self-registration
 * runnable copied into app.tasks.TaskRunner (kind 2), which adds the manager to it as a listener.
 */
public final class RequestManagers {
    private RequestManagers() {
    }

    public static Lifecycle lifecycle(RequestManager manager) {
        return manager.lifecycle;
    }
}

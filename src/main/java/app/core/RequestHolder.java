package app.core;

import app.request.RequestHandler;

/**
 * What the Doubao request's socket listener holds: the request it serves (ActionRunnable kind 6
 * reaches the request through it). Nothing in the tree builds one yet.
 */
public final class RequestHolder {
    public final RequestHandler handler;

    public RequestHolder(RequestHandler handler) {
        this.handler = handler;
    }
}

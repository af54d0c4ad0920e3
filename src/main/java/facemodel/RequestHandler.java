/*
 * Contract for executing a CallState2 request and returning a SessionSlot.
 */
package facemodel;

import app.grid.CallState2;
import app.gift.video.SessionSlot;

public interface RequestHandler {
    SessionSlot execute(CallState2 request);
}

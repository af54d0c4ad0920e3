/*
 * Holds the context, a LiveStreamManager and two container layouts for an anchor game view.
 * SeatActionHandler case 0 uses the context and the manager to open a seat menu. The constructor
 * does not set seatListView, so it stays null until assigned.
 */
package app.live.sync;

import android.content.Context;
import android.widget.FrameLayout;

import app.live2.LiveStreamManager;
import logging.Logger2;

public final class AnchorGameController {
    public static final Logger2 LOGGER = new Logger2("KitFeatures", "AnchorGameView");

    public final LiveStreamManager gameStore;

    public final FrameLayout primaryContainer;

    public final FrameLayout secondaryContainer;

    public final Context context;

    public SeatListView seatListView;

    public AnchorGameController(Context context, LiveStreamManager liveStreamManager, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.gameStore = liveStreamManager;
        this.primaryContainer = frameLayout;
        this.secondaryContainer = frameLayout2;
        this.context = context;
    }
}

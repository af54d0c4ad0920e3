package app.video;

import app.gift.video.GiftVideoController;

/**
 * One player slot of a gift video: the controller playing in it, changed only under the holder's
 * lock, and the source it plays. TaskRunner kind 23 releases the slot: it closes the controller's
 * stream and drops the controller.
 */
public final class VideoPlayerHolder {
    public GiftVideoController controller;
    public Source config;

    /** The source a slot plays, by its id. */
    public static final class Source {
        public int id;
    }
}

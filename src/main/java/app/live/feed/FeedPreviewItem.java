package app.live.feed;

/**
 * A card of the single-column live feed that plays its live's preview while on screen; the feed
 * stops it when the page pauses, unless it is the kept one.
 */
public interface FeedPreviewItem {
    void start();

    void stop();
}

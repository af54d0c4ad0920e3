package app.live.list2;

/**
 * A card of the live list that plays its live's preview while on screen: LiveListFragment starts
 * the cards it shows and stops them when the page pauses (but the kept one) or the list resets.
 */
public interface LivePreviewItem {
    void start();

    void stop();
}

package app.live;

import logging.Logger2;

import app.livekit.seat2.AuctionUi;

/**
 * Holds only the shared logger tagged for the audience data source.
 */
public final class AudienceComponentLog implements AuctionUi {
    public static final Logger2 LOGGER = new Logger2("KitComponent", "AudienceDataSource");
}

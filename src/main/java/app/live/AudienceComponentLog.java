/*
 * Holds one shared Logger2 tagged "KitComponent" and "AudienceDataSource".
 */
package app.live;

import logging.Logger2;


public final class AudienceComponentLog {
    public static final Logger2 LOGGER = new Logger2("KitComponent", "AudienceDataSource");
}

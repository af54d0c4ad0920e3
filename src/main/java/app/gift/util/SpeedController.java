package app.gift.util;

/**
 * The EVA decoder's frame pacing: the time between two frames in microseconds (25 fps unless the
 * player's fps sets it).
 */
public final class SpeedController {
    public long frameIntervalUs = 1000000L / 25;
}

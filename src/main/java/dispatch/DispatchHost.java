package dispatch;

import app.feature.AnchorPrepareManager;

/**
 * Holds the anchor's prepare manager while the prepare screen is open; its close button
 * (ScheduleInfoClickListener kind 12) closes the devices and hands the manager's queue the close
 * task when one is set.
 */
public final class DispatchHost {
    public AnchorPrepareManager prepareManager;
}

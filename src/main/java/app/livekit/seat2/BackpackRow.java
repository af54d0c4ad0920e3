package app.livekit.seat2;

/**
 * The audience screen as the live view's actions see it: ExitLiveAction and LiveInfoAction are
 * handed one, and ExitLiveAction casts it to VideoLiveAudienceActivity to leave the live.
 */
public interface BackpackRow {
}

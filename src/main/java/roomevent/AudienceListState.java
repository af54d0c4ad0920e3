package roomevent;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * The lives the audience can swipe through: the one being watched, those loaded so far and the
 * cursor of the next page.
 */
public final class AudienceListState {
    public static final Logger2 LOGGER = new Logger2("KitLiveStream", "AudienceListState");

    public LiveInfo currentLiveInfo;
    public final List<LiveInfo> liveInfoList = new ArrayList<>();
    public String cursor = "";
}

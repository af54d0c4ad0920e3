package app.live.overlay;

import android.view.View;

/**
 * The anchor's room type picker (TaggedCollector kind 18): the voice room and KTV room choices,
 * whose backgrounds mark the selected type.
 */
public class LoginStep {
    public View layoutLantaRen;
    public View layoutKTVRoom;
}

package playerui;

import app.dispatch5.PlayerHandle;

/** A panel that plays media: the player it holds, which its owner pauses (PlaybackListener). */
public class PlayerPanel {
    public PlayerHandle playerHandle;
}

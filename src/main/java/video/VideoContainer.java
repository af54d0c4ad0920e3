package video;

import android.media.MediaPlayer;

/** Holds the player of a video shown in a container; stopping the container stops it. */
public class VideoContainer {
    public MediaPlayer player;
}

package svga.player;

import java.io.File;
import java.util.List;

/** Told which audio files a movie placed for playing (SvgaMovie.loadAudio's play callback). */
public interface PlayCallback {
    void onPlay(List<File> files);
}

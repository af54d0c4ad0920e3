package image.lifecycle;

import java.io.InputStream;

/** Handed the stream of a loaded image (null when nothing was loaded); it owns and closes it. */
public interface PageCallback {
    void onStreamLoaded(InputStream stream);
}

// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). x_2: the fetch of a spoken cue (the prompt text read out by
// the verification service) into the cache; no service can be had, so no cue is fetched and the
// capture goes on without it.
package faceverify;

import android.util.Log;

public class x_2 implements Runnable {
    public final String name;
    public final String promptText;

    public x_2(String name, String promptText) {
        this.name = name;
        this.promptText = promptText;
    }

    @Override
    public void run() {
        Log.w("x_2", "no verification service here; spoken cue " + name + " not fetched");
    }
}

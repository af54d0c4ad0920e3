/*
 * Closes its sheet when the host activity stops; VoiceSheet adds it in show and removes it in
 * dismiss.
 */
package app.voice.send;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class SheetLifecycleObserver implements DefaultLifecycleObserver {
    public final VoiceSheet sheet;

    public SheetLifecycleObserver(VoiceSheet voiceSheet) {
        this.sheet = voiceSheet;
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        this.sheet.close();
    }
}

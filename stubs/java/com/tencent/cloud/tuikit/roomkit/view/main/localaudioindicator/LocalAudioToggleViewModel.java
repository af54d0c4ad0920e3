// Stand-in for the conference room kit's local audio toggle model (LocalAudioToggleViewModel):
// keeps whether the local audio is stopped.
package com.tencent.cloud.tuikit.roomkit.view.main.localaudioindicator;

public class LocalAudioToggleViewModel {
    public boolean isLocalAudioStopped;

    public static void a(LocalAudioToggleViewModel model, boolean isStopLocal) {
        model.isLocalAudioStopped = isStopLocal;
    }
}

// Stand-in for the room engine's device extension (TUIRoomDeviceManager): keeps the audio route
// and the camera side it was set to.
package com.tencent.cloud.tuikit.engine.extension;

public class TUIRoomDeviceManager {
    private AudioRoute audioRoute = AudioRoute.SPEAKERPHONE;
    private boolean frontCamera = true;

    public enum AudioRoute {
        SPEAKERPHONE, EARPIECE
    }

    public void setAudioRoute(AudioRoute route) {
        audioRoute = route;
    }

    public void switchCamera(boolean isFrontCamera) {
        frontCamera = isFrontCamera;
    }
}

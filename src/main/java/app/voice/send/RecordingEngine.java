package app.voice.send;

/**
 * An engine that a voice take can be recorded through; TrtcEngineWrapper (the room's TRTC cloud)
 * is the one the app has, and TrtcAudioRecorder reaches it through that wrapper.
 */
public interface RecordingEngine {
}

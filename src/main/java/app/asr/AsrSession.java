// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// AsrSession: one speech recognition session on the SDK's engine. There is no recognition
// service here: a started session keeps its config and listener and hears nothing.
package app.asr;

import app.audio.AudioHandler;
import tech.sud.gip.asr.base.AsrEngine;

public final class AsrSession {
    public final AsrEngine engine;
    public AsrConfig config;
    public AudioHandler listener;
    public boolean running;

    public AsrSession(AsrEngine engine) {
        this.engine = engine;
    }

    public void start(AsrConfig config, AudioHandler listener) {
        this.config = config;
        this.listener = listener;
        this.running = true;
    }

    public void stop() {
        this.running = false;
        this.listener = null;
    }
}

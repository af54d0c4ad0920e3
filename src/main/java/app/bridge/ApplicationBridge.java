package app.bridge;

import com.brinobex.voice.VoiceApplication;

/**
 * What ApplicationSupplier mode 11 hands out: a holder of the application for code that must reach
 * it without a context of its own.
 */
public final class ApplicationBridge {
    public final VoiceApplication application;

    public ApplicationBridge(VoiceApplication application) {
        this.application = application;
    }
}

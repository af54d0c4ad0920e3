package app.voice.send;

public final class SheetLifecycleObserver implements androidx.lifecycle.e_2 {
    public final VoiceSheet sheet;

    public SheetLifecycleObserver(VoiceSheet voiceSheet) {
        this.sheet = voiceSheet;
    }

    @Override
    public final void o(androidx.lifecycle.A_2 owner) {
        this.sheet.close();
    }
}

// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// AudioHandler: a speech recognition session's audio side, by kind: 28 is the audio source
// (its queue holds the recorded bytes until the session reads them), 1 hears the session for its
// owner (the AI agent).
package app.audio;

public final class AudioHandler {
    public final int kind;
    public final Object owner;
    public Object queue;

    public AudioHandler(int kind) {
        this(kind, null);
    }

    public AudioHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}

// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// AsrConfig: the settings one speech recognition session starts with (the server's Volc
// settings, the user, room and language, and the audio source it reads).
package app.asr;

import app.audio.AudioHandler;

public final class AsrConfig {
    public String asyncUrl;
    public String appKey;
    public String accessKey;
    public String resourceId;
    public String modelName;
    public String requestConfig;
    public String userId;
    public AudioHandler audioSource;
    public String language;
    public String roomId;
    public Object extra;

    public AsrConfig() {
    }

    public AsrConfig(AsrConfig other) {
        this.asyncUrl = other.asyncUrl;
        this.appKey = other.appKey;
        this.accessKey = other.accessKey;
        this.resourceId = other.resourceId;
        this.modelName = other.modelName;
        this.requestConfig = other.requestConfig;
        this.userId = other.userId;
        this.audioSource = other.audioSource;
        this.language = other.language;
        this.roomId = other.roomId;
        this.extra = other.extra;
    }
}

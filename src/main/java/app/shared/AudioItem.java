package app.shared;

import com.opensource.svgaplayer.proto.AudioEntity;

/** One audio entry of an SVGA movie (svga.player.SvgaMovie) and the sound id its pool gave it. */
public final class AudioItem {
    public final String audioKey;
    public final int startFrame;
    public final int endFrame;
    public final int startTime;
    public final int totalTime;
    public Integer soundId;

    public AudioItem(AudioEntity entity) {
        this.audioKey = entity.audioKey;
        this.startFrame = entity.startFrame != null ? entity.startFrame : 0;
        this.endFrame = entity.endFrame != null ? entity.endFrame : 0;
        this.startTime = entity.startTime != null ? entity.startTime : 0;
        this.totalTime = entity.totalTime != null ? entity.totalTime : 0;
    }
}

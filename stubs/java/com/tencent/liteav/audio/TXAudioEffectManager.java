// Stand-in for TRTC's audio effects (TXAudioEffectManager). Nothing is played: music tracks are
// kept by id with their volumes, pitch, speed and position, a start tells the track's observer
// (an unreadable file fails), and voice effects and ear monitoring keep their settings.
package com.tencent.liteav.audio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {
    private final Map<Integer, Track> tracks = new HashMap<>();
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private TXVoiceReverbType reverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;
    private TXVoiceChangerType changerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
    private boolean earMonitor;
    private int earMonitorVolume = 100;
    private int voiceCaptureVolume = 100;

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2, TXLiveVoiceChangerType_3,
        TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5, TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7,
        TXLiveVoiceChangerType_8, TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private static final class Track {
        final AudioMusicParam param;
        boolean paused;
        long positionMs;
        int playoutVolume = 100;
        int publishVolume = 100;
        float pitch;
        float speedRate = 1f;

        Track(AudioMusicParam param) {
            this.param = param;
        }
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    /** Starts a track: its observer hears onStart with 0, or -1 when the file cannot be read. */
    public boolean startPlayMusic(AudioMusicParam param) {
        boolean readable = param.path != null && (param.path.startsWith("http") || new File(param.path).canRead());
        TXMusicPlayObserver observer = observers.get(param.id);
        if (!readable) {
            if (observer != null) {
                observer.onStart(param.id, -1);
                observer.onComplete(param.id, -1);
            }
            return false;
        }
        tracks.put(param.id, new Track(param));
        // No onPlayProgress or onComplete ever follows a successful start in this stub, unlike
        // TRTC, which reports both as the track plays.
        if (observer != null) {
            observer.onStart(param.id, 0);
        }
        return true;
    }

    /** Keeps a track ready and paused; false (nothing kept) when the file cannot be read. */
    public boolean preloadMusic(AudioMusicParam param) {
        boolean readable = param.path != null && (param.path.startsWith("http") || new File(param.path).canRead());
        if (!readable) {
            return false;
        }
        tracks.put(param.id, new Track(param));
        tracks.get(param.id).paused = true;
        return true;
    }

    public void stopPlayMusic(int id) {
        tracks.remove(id);
    }

    public void pausePlayMusic(int id) {
        Track track = tracks.get(id);
        if (track != null) {
            track.paused = true;
        }
    }

    public void resumePlayMusic(int id) {
        Track track = tracks.get(id);
        if (track != null) {
            track.paused = false;
        }
    }

    public void seekMusicToPosInMS(int id, int pts) {
        Track track = tracks.get(id);
        if (track != null) {
            track.positionMs = pts;
        }
    }

    /** Where a track is, in ms: its start or the last seek; 0 for a track that is not kept. */
    public long getMusicCurrentPosInMS(int id) {
        Track track = tracks.get(id);
        // The position never moves on with time in this stub, unlike TRTC, where it grows while
        // the track plays.
        return track != null ? track.positionMs : 0L;
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        Track track = tracks.get(id);
        if (track != null) {
            track.playoutVolume = volume;
        }
    }

    public void setMusicPublishVolume(int id, int volume) {
        Track track = tracks.get(id);
        if (track != null) {
            track.publishVolume = volume;
        }
    }

    public void setMusicPitch(int id, float pitch) {
        Track track = tracks.get(id);
        if (track != null) {
            track.pitch = pitch;
        }
    }

    public void setMusicSpeedRate(int id, float speedRate) {
        Track track = tracks.get(id);
        if (track != null) {
            track.speedRate = speedRate;
        }
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        reverbType = type;
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        changerType = type;
    }

    public void enableVoiceEarMonitor(boolean enable) {
        earMonitor = enable;
    }

    public void setVoiceEarMonitorVolume(int volume) {
        earMonitorVolume = volume;
    }

    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = volume;
    }
}

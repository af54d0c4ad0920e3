// Stand-in for the room engine's karaoke song-list extension (TUISongListManager): the song record
// the app reads.
package com.tencent.cloud.tuikit.engine.extension;

public class TUISongListManager {
    public static class SongInfo {
        public String songId = "";
        public String songName = "";
        public String artistName = "";
        public String coverUrl = "";
        public int duration;
    }
}

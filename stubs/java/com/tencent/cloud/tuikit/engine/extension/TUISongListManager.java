// Stand-in for the room engine's karaoke song-list extension (TUISongListManager): the song record
// the app passes around.
package com.tencent.cloud.tuikit.engine.extension;

public class TUISongListManager {
    public static class SongInfo {
    }
}

// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GameInfo: what the game server says about one game.
package tech.sud.gip.core;

import largemodelcfg.LargeModelConfig;

public class GameInfo {
    public long mgId;
    public int engine;
    public int unityFrameworkType;
    public String version;
    public long clientVersion;
    public String eUrl;
    public String autUrl;
    public String hash;
    public String etCorePath;
    public String gamePath;
    public String bigLoadingPic;
    public String dynamicConfig;
    public LargeModelConfig gameLargeModelCfg;

    @Override
    public String toString() {
        return "GameInfo{mgId=" + mgId + ", engine=" + engine + ", version=" + version + "}";
    }
}

// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LargeModelConfig: a game's large-model settings, as the game info carries them.
package largemodelcfg;

public class LargeModelConfig {
    public boolean enabled;
    public String modelId;
    public String config;
}

// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LargeModelClient: a game's large-model client: the model and config it talks with.
package largemodel;

public class LargeModelClient {
    public String modelId;
    public String modelConfig;
}

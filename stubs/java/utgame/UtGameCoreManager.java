// Stand-in for the SUD game SDK's internals (its game engines, their cores and servers are not rebuilt here).
// UtGameCoreManager: the core manager of the Unity game engine (engine 5); see GameCoreManager.
package utgame;

import gamecore.GameCoreManager;

public class UtGameCoreManager extends GameCoreManager {
    public UtGameCoreManager(Object config) {
        super(config);
    }

    @Override
    protected String name() {
        return "UtGameCoreManager";
    }
}

// Stand-in for the SUD game SDK's internals (its game engines, their cores and servers are not rebuilt here).
// BelmeNexCoreManager: the core manager of the SDK's own game engine (engine 1); see GameCoreManager.
package app.belmenex;

import gamecore.GameCoreManager;

public class BelmeNexCoreManager extends GameCoreManager {
    public BelmeNexCoreManager(Object config) {
        super(config);
    }

    @Override
    protected String name() {
        return "RealBelmeNexCoreManager";
    }
}

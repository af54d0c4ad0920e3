// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LoadingStage: one stage of a game's loading (game info, core, package, plugin, game). The loading
// model runs its stages in turn; a stage reports its end to the listener it is given.
package animators;

import tech.sud.gip.core.GameInfo;

public abstract class LoadingStage {
    public abstract void run(GameInfo gameInfo, Object param, Object listener);
}

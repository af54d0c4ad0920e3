// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudAppProxy: the app-facing proxy of a running game app; the loading view's listener.
package sudproxy;

import sudcore.BelmeNexApp;

public class SudAppProxy {
    public final BelmeNexApp app;

    public SudAppProxy(BelmeNexApp app) {
        this.app = app;
    }
}

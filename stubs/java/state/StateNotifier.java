// Stand-in for the SUD game SDK's internals (its game service is not rebuilt here).
// StateNotifier: hands app-side states (such as a recognized speech text) to the running game app.
package state;

import tech.sud.gip.core.ISudFSTAPP;

public class StateNotifier {
    public final ISudFSTAPP gameApp;

    public StateNotifier(ISudFSTAPP gameApp) {
        this.gameApp = gameApp;
    }
}

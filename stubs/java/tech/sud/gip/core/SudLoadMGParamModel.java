// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudLoadMGParamModel: what loadMG is given.
package tech.sud.gip.core;

import android.app.Activity;

public class SudLoadMGParamModel {
    public Activity activity;
    public String userId;
    public String roomId;
    public String code;
    public long mgId;
    public String language;
}

// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudInitSDKParamModel: what initSDK is given.
package tech.sud.gip.core;

import android.content.Context;

public class SudInitSDKParamModel {
    public Context context;
    public String appId;
    public String appKey;
    public boolean isTestEnv;
    public String userId;
    public String authorizationSecret;
}

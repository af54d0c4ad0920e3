// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LoginStep: a game's loading model: the stages it runs in turn, the stage it is at, the game info
// the first stage gave and the loading screen it drives.
package animators;

import android.content.Context;

import java.util.ArrayList;

import overlay.GameController;
import tech.sud.gip.core.GameInfo;

public class LoginStep {
    public static final String TAG = "SudLoadingModel";

    public Context context;
    public LoadingViewModel loadingView;
    public GameController gameController;
    public final ArrayList<LoadingStage> stages = new ArrayList<>();
    public int stageIndex;
    public GameInfo gameInfo;
    public Object stageParam;
    public Object stageListener;
}

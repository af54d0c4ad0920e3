// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LoadPackageStage: the loading stage that downloads the game's package; its view shows the
// stage's text (e.g. that the download started) until the stage is stopped.
package animators;

import android.content.Context;

public class LoadPackageStage {
    public static final String TAG = "SudLoadingStageLoadPackage";

    /** Shows the stage's text. */
    public interface StageView {
        void showText(String text);
    }

    public final Context context;
    public final StageView stageView;
    public boolean stopped;
    /** The app's load (app.load.GameLoadProxy) whose loading screen shows the download's progress. */
    public Object container;

    public LoadPackageStage(Context context, StageView stageView) {
        this.context = context;
        this.stageView = stageView;
    }

    public void stop() {
        stopped = true;
    }
}

// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LoadingViewModel: the loading screen of a game: its progress, picture, stage text and title,
// and the error view with its retry button.
package animators;

import android.view.View;
import android.widget.TextView;

public class LoadingViewModel {
    public static final String TAG = "SudLoadingViewModel";

    public TextView stageText;
    public String title;
    public Object host;
    public int stageNumber;
    public String errorTip;
    public boolean retryHidden;
    public View retryView;
    public String loadingPicture;
    public int errorCode;
    public boolean animating = true;
    public boolean progressShown = true;

    public void updateProgress(int step, Object detail) {
        stageNumber = step;
    }

    public void setLoadingPicture(String url) {
        loadingPicture = url;
    }

    public void stopAnimation() {
        animating = false;
    }

    public void hideProgress() {
        progressShown = false;
    }

    public void showError(int code, String tip, boolean showRetry, boolean fatal) {
        errorCode = code;
        if (stageText != null && tip != null) {
            stageText.setText(tip);
        }
        retryHidden = !showRetry;
    }
}

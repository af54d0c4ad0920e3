// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudLoadingView: the game's loading view, with the retry button it shows after a failed load.
package sudui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SudLoadingView extends FrameLayout {
    public Object listener;
    public final View retryView;

    public SudLoadingView(Context context) {
        super(context);
        TextView retry = new TextView(context);
        retry.setText("重试");
        retry.setVisibility(View.INVISIBLE);
        addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.retryView = retry;
    }
}

// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// LoadingView: the game's loading screen with the panel it shows when loading takes too long: a
// tip and the buttons to keep waiting or to reload the game.
package app.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gameloading.GameLoadingView;

public class LoadingView extends GameLoadingView {
    public final Context context;
    public final LinearLayout timeoutPanel;
    public final TextView tipView;
    public final TextView waitButton;
    public final TextView reloadButton;
    /** Whether the timeout panel has been shown (it is shown once). */
    public boolean timeoutShown;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        timeoutPanel = new LinearLayout(context);
        timeoutPanel.setOrientation(LinearLayout.VERTICAL);
        timeoutPanel.setGravity(Gravity.CENTER);
        tipView = new TextView(context);
        waitButton = new TextView(context);
        reloadButton = new TextView(context);
        timeoutPanel.addView(tipView);
        timeoutPanel.addView(waitButton);
        timeoutPanel.addView(reloadButton);
        timeoutPanel.setVisibility(View.GONE);
        addView(timeoutPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        waitButton.setOnClickListener(v -> timeoutPanel.setVisibility(View.GONE));
    }
}

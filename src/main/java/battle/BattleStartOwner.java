/*
 * A frame layout holding one centred image that starts GONE, so it takes no space until
 * showBattleStart makes it visible and posts a kind-11 DispatchRunnable on this view's queue, to
 * run after durationMillis.
 */
package battle;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.norbetra.DispatchRunnable;

/**
 * Shows the battle-start image over the live for a while, then hides it (DispatchRunnable kind
 * 11).
 */
public class BattleStartOwner extends FrameLayout {
    public ImageView battleStartView;

    public BattleStartOwner(Context context) {
        super(context);
        battleStartView = new ImageView(context);
        battleStartView.setVisibility(View.GONE);
        addView(battleStartView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void showBattleStart(long durationMillis) {
        battleStartView.setVisibility(View.VISIBLE);
        postDelayed(new DispatchRunnable(11, this), durationMillis);
    }
}

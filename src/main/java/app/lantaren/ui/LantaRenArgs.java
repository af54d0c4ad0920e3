/*
 * Holds the Context and LantaRenRootView passed together to code that needs both.
 */
package app.lantaren.ui;

import android.content.Context;


import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

public final class LantaRenArgs {
    public final LantaRenRootView lantaRenRootView;
    public final Context context;

    public LantaRenArgs(Context context, LantaRenRootView lantaRenRootView) {
        super();
        this.context = context;
        this.lantaRenRootView = lantaRenRootView;
    }
}

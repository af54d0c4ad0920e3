/*
 * Reloads the game list when the user pulls to refresh. Each pull hands the views, adapter and API
 * captured at construction to GameEntryViews.loadGameList, so every refresh works on the same
 * screen objects.
 */
package app.game.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinobex.voice.core.network.GameApi;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class GameListLoader implements OnRefreshListener {
    /**
     * Held by reference, so every refresh passes the same flag holder and any change made to it
     * during one load is still seen by the next.
     */
    public final BooleanRef scope;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final DesignPageFragment adapter;
    public final GameApi gameApi;
    public final LinearLayout container;
    public final SwipeRefreshLayout refreshLayout;
    public final View view;

    public GameListLoader(BooleanRef scope, ProgressBar progressBar, TextView statusText, DesignPageFragment adapter, GameApi gameApi, LinearLayout container, SwipeRefreshLayout refreshLayout, View view) {
        this.scope = scope;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.adapter = adapter;
        this.gameApi = gameApi;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.view = view;
    }

    // Reloads the game list with the captured views.
    @Override
    public final void onRefresh() {
        // Arguments are passed in constructor order; keep that order in step with loadGameList's
        // parameter list.
        GameEntryViews.loadGameList(this.scope, this.progressBar, this.statusText, this.adapter, this.gameApi, this.container, this.refreshLayout, this.view);
    }
}

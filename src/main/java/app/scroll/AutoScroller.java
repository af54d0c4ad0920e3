package app.scroll;

import android.view.View;
import android.widget.ListView;

import app.tasks.TaskRunner;

/**
 * Scrolls a list while a drag is held near its edge: start posts TaskRunner kind 6, which scrolls
 * by the elapsed time each animation frame until stopped or the list can't scroll further.
 */
public final class AutoScroller {
    public final ListView listView;
    public final View view;
    public final ScrollState state = new ScrollState();
    public boolean running;
    public boolean first;
    public boolean sendCancel;
    /** The direction: 1 scrolls toward the end, -1 toward the start. */
    public int direction = 1;

    public AutoScroller(ListView listView) {
        this.listView = listView;
        this.view = listView;
    }

    public void start(int direction, float scale) {
        this.direction = direction;
        state.scale = direction * Math.abs(scale);
        running = true;
        first = true;
        sendCancel = true;
        view.postOnAnimation(new TaskRunner(6, this));
    }

    public void stop() {
        state.endTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
    }

    public boolean canScroll() {
        return listView.canScrollList(direction);
    }
}

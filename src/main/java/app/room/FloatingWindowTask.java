/*
 * A Runnable that acts on a FloatingRoomView by action: 0 starts the dock countdown, 1 fades the
 * view and slides it toward the right edge, and any other value marks it undocked and restarts the
 * countdown.
 */
package app.room;

public final class FloatingWindowTask implements Runnable {
    public final int action;
    public final FloatingRoomView floatingView;

    public FloatingWindowTask(FloatingRoomView floatingRoomView, int i) {
        this.action = i;
        this.floatingView = floatingRoomView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                floatingView.scheduleDock();
                break;
            }
            case 1: {
                // slide to the right edge, leaving a 22dp strip visible
                FloatingRoomView view = floatingView;
                // Example: a 200 px wide view at density 3 keeps 66 px visible, so it moves 134 px
                // right and fades to 0.55 alpha over 420 ms.
                view.animate().alpha(0.55f).translationX(view.getWidth() - ((int) (22 * view.getResources().getDisplayMetrics().density))).setDuration(420L).start();
                view.isDocked = true;
                break;
            }
            default: {
                FloatingRoomView view = floatingView;
                view.isDocked = false;
                view.scheduleDock();
                break;
            }
        }
    }
}

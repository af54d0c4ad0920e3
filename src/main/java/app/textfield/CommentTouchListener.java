package app.textfield;

import android.view.MotionEvent;
import android.view.View;

import app.moment.CommentViewHolder;

/**
 * Touch feedback of a comment row (CommentListAdapter binds kind 3 with the row's holder): while a
 * finger is down on the row its main box shows pressed. The touch is never consumed, so the row's
 * click and long press still fire.
 */
public final class CommentTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public CommentTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View box = ((CommentViewHolder) target).mainBox;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            box.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            box.setPressed(false);
        }
        return false;
    }
}

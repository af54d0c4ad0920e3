package app.face.state;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * A click listener that runs the function its caller hands in. The number tells the callers apart
 * (guild tab 2, option item 5, PK target 7, red packet close 8, user row 13); each of them runs
 * the function on the click.
 */
public final class DelayedClickListener implements View.OnClickListener {
    public final Function0 onClick;
    public final int kind;

    public DelayedClickListener(Function0 onClick, int kind) {
        this.onClick = onClick;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.onClick.invoke();
    }
}

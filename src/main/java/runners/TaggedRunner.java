package runners;

import android.view.View;
import android.widget.ImageView;

import app.core2.TaggedDispatcher;

/**
 * A job posted to the main thread, picked by kind: 15 is a bitmap load that gave nothing, so the
 * dispatcher's image view is cleared.
 */
public final class TaggedRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                View view = (View) ((TaggedDispatcher) target).target;
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(null);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("TaggedRunner kind " + kind);
        }
    }
}

package tasks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.core2.TaggedDispatcher;

/**
 * A job posted to the main thread, picked by kind: 8 shows a loaded bitmap in the dispatcher's
 * image view. target is the object the job works on; the cashier's jump keeps its controller
 * there.
 */
public final class TaggedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaggedTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                View view = (View) ((TaggedDispatcher) target).target;
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap((Bitmap) arg);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("TaggedTask kind " + kind);
        }
    }
}

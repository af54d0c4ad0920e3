package gift.effect;

import android.content.Context;
import android.widget.TextView;

/**
 * A small label that floats up and fades out (app.ui.support.TaskRunnable kind 17 plays the float
 * and, at its end, BadgeAnimatorListener kind 0 hides it).
 */
public class AnimatedBadge extends TextView {
    public AnimatedBadge(Context context) {
        super(context);
    }
}

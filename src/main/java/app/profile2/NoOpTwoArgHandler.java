/*
 * Two shared two-argument callbacks that only null-check their arguments and return Unit. Both
 * take a String first, and their type decides whether the second argument must be a View or an
 * ImageView.
 */
package app.profile2;

import android.view.View;
import android.widget.ImageView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NoOpTwoArgHandler extends Lambda implements Function2 {
    public static final NoOpTwoArgHandler viewNoOp = new NoOpTwoArgHandler(2, 0);
    public static final NoOpTwoArgHandler imageViewNoOp = new NoOpTwoArgHandler(2, 1);
    public final int type;

    public NoOpTwoArgHandler(int i, int type) {
        super(i);
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Type 0 casts the second argument to View, and any other type casts it to ImageView, so
        // passing a plain View to the second instance throws ClassCastException before any check
        // runs.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((View) obj2, "<anonymous parameter 1>");
                break;
            default:
                Intrinsics.checkNotNullParameter((String) obj, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((ImageView) obj2, "<anonymous parameter 1>");
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Builds a back icon in code with a spoken label, handing itself to a shared routed listener that
 * reads onAction back from the icon when tapped.
 */
package app.order;

import android.content.Context;
import android.widget.ImageView;

import app.inbox.RoutedClickListener;

import kotlin.jvm.functions.Function0;

/** A back icon: its tap (RoutedClickListener route 3) runs onAction. */
public final class ProfileBackIcon extends ImageView {
    public final Function0 onAction;

    public ProfileBackIcon(Context context, Function0 onAction) {
        super(context);
        this.onAction = onAction;
        // An image has no text of its own, so this label is what screen readers announce.
        setContentDescription("返回");
        setOnClickListener(new RoutedClickListener(3, this));
    }
}

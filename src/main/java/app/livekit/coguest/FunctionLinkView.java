/*
 * A View that shows the default function-link drawable as its background from construction. It
 * holds three alternative icon resources and a selectedIndex that starts at -1, below every valid
 * index into functionLinkIcons.
 */
package app.livekit.coguest;


import com.callanex.uikit.livekit.R;
import android.content.Context;
import android.view.View;

import app.tasks.TaskRunner;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionLinkView extends View {

    public static final int[] functionLinkIcons = {
            R.drawable.livekit_function_link_1,
            R.drawable.livekit_function_link_2,
            R.drawable.livekit_function_link_3
    };
    public static final int defaultIcon = R.drawable.livekit_function_link_default;

    public int selectedIndex = -1;

    public final TaskRunner tickDriver = new TaskRunner(16, this);

    public FunctionLinkView(Context context) {
        // With no attribute set, this view can be created only from code, not inflated from XML.
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundResource(defaultIcon);
    }

}

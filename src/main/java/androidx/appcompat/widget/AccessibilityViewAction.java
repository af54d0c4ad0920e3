package androidx.appcompat.widget;

import android.view.View;

/** An accessibility action on a view (a pager's "next page"); true when it was handled. */
public interface AccessibilityViewAction {
    boolean perform(View view);
}

/*
 * Finds the lists inside a view tree and arranges for ContentMotion.present to run on each one
 * when its first child appears. It also binds a one-shot pre-draw action to each fragment view.
 * View tags mark lists and fragment views already handled, so repeated calls add no second
 * listener or action.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brinobex.voice.R;

import app.background.DelayedViewAction;
import androidx.core.view.OneShotPreDrawListener;
import kotlin.jvm.internal.Intrinsics;

public final class FirstContentWatcher extends FragmentManager.FragmentLifecycleCallbacks {
    public static final FirstContentWatcher INSTANCE = new FirstContentWatcher();

    /**
     * Recurses through plain ViewGroups but not into WebView, ViewPager2 or a list's own children.
     * A leaf view that is not a list is ignored.
     */
    public static void watchFirstContent(View view) {
        if (view instanceof RecyclerView) {
            Object tag = view.getTag(R.id.first_content_list_seen);
            Boolean trueValue = Boolean.TRUE;
            if (Intrinsics.areEqual(tag, trueValue)) {
                return;
            }
            // The mark is set before the child check, so a list that already has children is never
            // watched, even if it later empties.
            view.setTag(R.id.first_content_list_seen, trueValue);
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getChildCount() != 0) {
                return;
            }
            // Only an empty list gets the listener, which waits for its first child to come.
            recyclerView.addOnChildAttachStateChangeListener(new FirstContentAttachListener(view));
        } else if ((!(view instanceof WebView) && !(view instanceof ViewPager2)) && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = viewGroup.getChildAt(i);
                watchFirstContent(child);
            }
        }

    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        Object tag = v.getTag(R.id.first_content_motion_bound);
        Boolean trueValue = Boolean.TRUE;
        if (!Intrinsics.areEqual(tag, trueValue)) {
            v.setTag(R.id.first_content_motion_bound, trueValue);
            // OneShotPreDrawListener removes itself after the first pre-draw, so the action runs
            // once, just before the view's next draw.
            OneShotPreDrawListener.add(v, new DelayedViewAction(v, v));
        }
    }
}

/*
 * Defines the six room filter tabs and restyles a tab's text when its selection changes. tabs
 * pairs each query key with its Chinese label. updateTabs sets the color, size and typeface of the
 * tab's direct TextView children, and uses the held view only to resolve colors.
 */
package app.profile;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.FontApplier;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.R;
import ui.home.DesignPageFragment;

import java.util.List;

public final class TabFilterBinder {
    /**
     * The list order is the tab order, from "all" to "recent", and each key has a fixed display
     * title.
     */
    public static final List tabs = CollectionsKt.listOf(new TabItem[]{new TabItem("all", "全部"), new TabItem("created", "我创建的"), new TabItem("managed", "我管理的"), new TabItem("favorite", "我的收藏"), new TabItem("following", "我的关注"), new TabItem("recent", "最近访问")});
    public final View view;

    public TabFilterBinder(DesignPageFragment designPageFragment, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final void updateTabs(com.google.android.material.tabs.TabLayout.Tab tabItem, boolean z) {
        // A null tab, or a tab without a view, leaves everything unchanged.
        if (tabItem != null) {
            ViewGroup viewGroup = tabItem.view;
            if (viewGroup != null) {
                int color = ContextCompat.getColor(this.view.getContext(), z ? R.color.voice_text_primary : R.color.voice_text_secondary);
                Typeface typefaceForStyle = z ? FontApplier.typefaceForStyle(1) : FontApplier.typefaceForStyle(0);
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof TextView) {
                        TextView textView = (TextView) childAt;
                        textView.setAllCaps(false);
                        textView.setTextColor(color);
                        // The size is 15 scaled pixels whether the tab is selected or not, so only
                        // the color and typeface mark the selection.
                        textView.setTextSize(15.0f);
                        textView.setTypeface(typefaceForStyle);
                    }
                }
            }
        }
    }
}

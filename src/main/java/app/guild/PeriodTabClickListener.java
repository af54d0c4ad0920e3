/*
 * Tab click handler for a guild board, with six behaviours chosen by index. Indices 0, 4 and the
 * default write "month", "day" or "week" into the first ref, and indices 1 and 2 write "members"
 * or "rooms" into it. After the write, each of these restyles the tabs through bindBoardTabs and
 * restarts loading through replaceLoadJob. Index 3, built by the first constructor, writes nothing
 * and only reloads. The refs are mutable holders, so a value written here is the one the renderer
 * reads when it reloads.
 */
package app.guild;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PeriodTabClickListener implements View.OnClickListener {
    /**
     * Set to 3 by the first constructor and to the caller's value by the second; any value outside
     * 0 to 4 takes the default branch, which writes "week".
     */
    public final int index;
    public final ObjectRef firstRef;
    public final ObjectRef secondRef;
    public final ObjectRef thirdRef;
    public final RecyclerView recyclerView;
    public final TextView label;
    public final DesignPageFragment fragment;
    /**
     * Passed through to replaceLoadJob unchanged in every branch.
     */
    public final String tag;
    public final View view;

    // Reload without switching tabs
    public PeriodTabClickListener(ObjectRef firstRef, ObjectRef secondRef, ObjectRef thirdRef, RecyclerView recyclerView,
            TextView textView, DesignPageFragment designPageFragment, String str, View view) {
        this.index = 3;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
        this.recyclerView = recyclerView;
        this.label = textView;
        this.fragment = designPageFragment;
        this.tag = str;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                ObjectRef $typeTab = this.firstRef;
                ObjectRef $periodTab = this.secondRef;
                View $view = this.view;
                // The view is checked before the ref is written, so a null view throws without
                // changing the selection.
                Intrinsics.checkNotNullParameter($view, "$view");
                ObjectRef $loadJob = this.thirdRef;
                DesignPageFragment $fragment = this.fragment;
                String $tag = this.tag;
                // Writing before both renderer calls means the tab styling and the reload both see
                // the new value.
                $typeTab.element = "month";
                GuildPageRenderer.bindBoardTabs($typeTab, $periodTab, $view);
                // Argument order is the third ref, then the second, then the just-written first
                // ref.
                GuildPageRenderer.replaceLoadJob($loadJob, $periodTab, $typeTab, this.recyclerView, this.label, $fragment, $tag, $view);
                return;
            }
            case 1: {
                ObjectRef $typeTab2 = this.firstRef;
                ObjectRef $periodTab2 = this.secondRef;
                View $view2 = this.view;
                Intrinsics.checkNotNullParameter($view2, "$view");
                ObjectRef $loadJob2 = this.thirdRef;
                DesignPageFragment $fragment2 = this.fragment;
                String $tag2 = this.tag;
                $typeTab2.element = "members";
                // Here the written first ref goes second to bindBoardTabs and second to
                // replaceLoadJob, the reverse of cases 0, 4 and the default.
                GuildPageRenderer.bindBoardTabs($periodTab2, $typeTab2, $view2);
                GuildPageRenderer.replaceLoadJob($loadJob2, $typeTab2, $periodTab2, this.recyclerView, this.label, $fragment2, $tag2, $view2);
                return;
            }
            case 2: {
                ObjectRef $typeTab3 = this.firstRef;
                ObjectRef $periodTab3 = this.secondRef;
                View $view3 = this.view;
                Intrinsics.checkNotNullParameter($view3, "$view");
                ObjectRef $loadJob3 = this.thirdRef;
                DesignPageFragment $fragment3 = this.fragment;
                String $tag3 = this.tag;
                $typeTab3.element = "rooms";
                GuildPageRenderer.bindBoardTabs($periodTab3, $typeTab3, $view3);
                GuildPageRenderer.replaceLoadJob($loadJob3, $typeTab3, $periodTab3, this.recyclerView, this.label, $fragment3, $tag3, $view3);
                return;
            }
            case 3: {
                ObjectRef $scrollListener = this.firstRef;
                ObjectRef $adapter = this.secondRef;
                ObjectRef $loadJob4 = this.thirdRef;
                DesignPageFragment $fragment4 = this.fragment;
                String $tag4 = this.tag;
                View $view4 = this.view;
                Intrinsics.checkNotNullParameter($view4, "$view");
                TextView $label4 = this.label;
                // The refs are forwarded in their stored order with nothing written, so a click
                // restarts loading with whatever selection is current.
                GuildPageRenderer.replaceLoadJob($scrollListener, $adapter, $loadJob4, this.recyclerView, $label4, $fragment4, $tag4, $view4);
                return;
            }
            case 4: {
                ObjectRef $typeTab4 = this.firstRef;
                ObjectRef $periodTab4 = this.secondRef;
                View $view5 = this.view;
                Intrinsics.checkNotNullParameter($view5, "$view");
                ObjectRef $loadJob5 = this.thirdRef;
                DesignPageFragment $fragment5 = this.fragment;
                String $tag5 = this.tag;
                $typeTab4.element = "day";
                GuildPageRenderer.bindBoardTabs($typeTab4, $periodTab4, $view5);
                GuildPageRenderer.replaceLoadJob($loadJob5, $periodTab4, $typeTab4, this.recyclerView, this.label, $fragment5, $tag5, $view5);
                return;
            }
            default: {
                ObjectRef $typeTab5 = this.firstRef;
                ObjectRef $periodTab5 = this.secondRef;
                View $view6 = this.view;
                Intrinsics.checkNotNullParameter($view6, "$view");
                ObjectRef $loadJob6 = this.thirdRef;
                DesignPageFragment $fragment6 = this.fragment;
                String $tag6 = this.tag;
                $typeTab5.element = "week";
                GuildPageRenderer.bindBoardTabs($typeTab5, $periodTab5, $view6);
                GuildPageRenderer.replaceLoadJob($loadJob6, $periodTab5, $typeTab5, this.recyclerView, this.label, $fragment6, $tag6, $view6);
                return;
            }
        }
    }

    /**
     * Field order differs from the first constructor: the view comes third here, and ref3, stored
     * as thirdRef, comes fourth.
     */
    public PeriodTabClickListener(ObjectRef ref, ObjectRef ref2, View view, ObjectRef ref3, RecyclerView recyclerView,
            TextView textView, DesignPageFragment designPageFragment, String str, int i) {
        this.index = i;
        this.firstRef = ref;
        this.secondRef = ref2;
        this.view = view;
        this.thirdRef = ref3;
        this.recyclerView = recyclerView;
        this.label = textView;
        this.fragment = designPageFragment;
        this.tag = str;
    }
}

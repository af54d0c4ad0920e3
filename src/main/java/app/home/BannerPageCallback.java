/*
 * A ViewPager2 page-change callback shared by two pagers, picked by kind. For the banner pager
 * (kind 0) it lights the indicator dot of the selected page and restarts the BannerAutoScroller
 * countdown on its Handler. For the rank-level pager (kind 1) it finds the page nearest the scroll
 * position and tells RankLevelPresenter when that level changes. It also fades and shifts the
 * level detail view with the scroll offset.
 */
package app.home;


import com.brinobex.voice.R;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.clicks.ListItemSelectAdapter;
import app.rank.RankLevelPresenter;
import app.ui.dispatch.AppUtils;
import app.util3.CommonUtils;
import com.brinobex.voice.ui.rank.LevelDetailView;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;
import ui.home.DesignPageFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.math.MathKt;

public final class BannerPageCallback extends OnPageChangeCallback {
    // 0: banner indicator and auto-scroll, 1: rank level pager
    public final int kind;
    /**
     * Each field holds a different type per kind; the casts in each callback show what the
     * constructor must be given.
     */
    public final Serializable items;
    public final Object controller;
    public final Object target;
    public final Serializable state;
    public final Object host;
    public final Object container;

    public BannerPageCallback(Serializable items, Object controller, Object target, Serializable state, Object host, Object container, int kind) {
        super();
        this.kind = kind;
        this.items = items;
        this.controller = controller;
        this.target = target;
        this.state = state;
        this.host = host;
        this.container = container;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 1:
                // Fractional page position: page 2 scrolled 0.6 toward page 3 gives 2.6, which
                // rounds to 3. The index is then clamped into the list's valid indices.
                float scrollPosition = position + positionOffset;
                int rounded = MathKt.roundToInt(scrollPosition);
                ArrayList arrayList = (ArrayList) this.items;
                int index = CommonUtils.coerceInIntRange(rounded, AppUtils.indicesOf(arrayList));
                RankLevelPresenter rankLevelPresenter = (RankLevelPresenter) this.controller;
                Integer selected = rankLevelPresenter.selectedLevel;
                int level = ((Number) arrayList.get(index)).intValue();
                // onLevelSelected is called only when the level changes, so the many scroll events
                // within one page do not repeat it.
                if (selected == null || selected.intValue() != level) {
                    RankLevelPresenter.onLevelSelected(arrayList, (RankLevelPresenter) this.controller, (ViewPager2) this.target, (LinkedHashMap) this.state, (List) this.host, (ListItemSelectAdapter) this.container, index);
                }
                // Signed distance from the nearest page, about -0.5 to 0.5 while inside the list.
                float offset = scrollPosition - index;
                LevelDetailView levelDetailView = rankLevelPresenter.getLevelView();
                levelDetailView.getClass();
                // Smoothstep fade that peaks when the page is centred
                float fade = CommonUtils.coerceInFloat(1.0f - Math.abs(offset) * 2.0f, 0.0f, 1.0f);
                View view = levelDetailView.scrollView;
                // Worked value: offset 0.25 gives fade 0.5 and alpha (3 - 1) * 0.25 = 0.5. Offset
                // 0 gives alpha 1, and |offset| of 0.5 or more gives 0.
                view.setAlpha((3.0f - fade * 2.0f) * (fade * fade));
                // Moves up to 48 dp per page against the scroll, flipped when the layout direction
                // is right-to-left (value 1). Offset 0.25 moves the view by -12 dp in a
                // left-to-right layout.
                view.setTranslationX(-offset * levelDetailView.dpToPx(48) * (levelDetailView.getLayoutDirection() == 1 ? -1 : 1));
                return;
            default:
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                ObjectRef objectRef = (ObjectRef) this.items;
                if (((List) objectRef.element).isEmpty()) {
                    return;
                }
                // The modulo maps any position into the list range, so position 5 with 3 banners
                // selects dot 2.
                int selectedIndex = position % ((List) objectRef.element).size();
                LinearLayout linearLayout = (LinearLayout) this.container;
                if (linearLayout != null) {
                    int childCount = linearLayout.getChildCount();
                    int child = 0;
                    while (child < childCount) {
                        linearLayout.getChildAt(child).setBackgroundResource(child == selectedIndex ? R.drawable.bg_w1_dot_on : R.drawable.bg_w1_dot_off);
                        child++;
                    }
                }
                BannerAutoScroller bannerAutoScroller = (BannerAutoScroller) this.target;
                Handler handler = (Handler) this.controller;
                // Any pending post is removed first, so the 4 s wait restarts from this selection,
                // including after a manual swipe. The repost requires the same flag, visibility
                // and size checks that BannerAutoScroller.run makes.
                handler.removeCallbacks(bannerAutoScroller);
                if (((BooleanRef) this.state).element && !((DesignPageFragment) this.host).isHidden() && ((List) objectRef.element).size() > 1) {
                    handler.postDelayed(bannerAutoScroller, 4000L);
                    break;
                }
                break;
            default:
                break;
        }
    }
}

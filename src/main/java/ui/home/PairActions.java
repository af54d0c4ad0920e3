/*
 * Bundles the two-argument callbacks of a DesignPageFragment into one Function2, whose case index
 * picks the action at invoke time. Case 0 opens a tab from a numeric code and an optional scene
 * code. Any other index handles a banner click, given the banner and its anchor view. Both return
 * Unit.
 */
package ui.home;

import android.view.View;

import app.home.HomeViewHelper;
import app.ui.DialogHelper;

import com.brinobex.voice.core.network.BannerDto;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Two-argument callbacks of DesignPageFragment; caseIndex selects the action.
public final class PairActions extends Lambda implements Function2 {

    /**
     * 0 selects tab opening; every other value selects the banner click.
     */
    public final int caseIndex;
    public final DesignPageFragment fragment;

    public PairActions(DesignPageFragment fragment, int caseIndex) {
        super(2);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Unit outReturn = Unit.INSTANCE;
        DesignPageFragment fragment = this.fragment;

        switch (caseIndex) {
            case 0: {
                // arg0 may be any Number; its int value is used.
                int tabCode = ((Number) arg0).intValue();
                String sceneCode = (String) arg1;
                // With a scene code it opens a tab fragment, otherwise a design tab. Example:
                // (128, "talent") calls openTabFragment, while (103, null) calls openDesignTab.
                if (sceneCode != null) {
                    DialogHelper.openTabFragment(tabCode, fragment, sceneCode);
                } else {
                    DialogHelper.openDesignTab(fragment, tabCode);
                }
                return outReturn;
            }

            default: {
                BannerDto banner = (BannerDto) arg0;
                View anchor = (View) arg1;
                // Both arguments must be non-null; a failing check stops before the click handler
                // runs.
                Intrinsics.checkNotNullParameter(banner, "banner");
                Intrinsics.checkNotNullParameter(anchor, "anchor");
                Set set = HomeViewHelper.BLOCKED_CODES;
                HomeViewHelper.onBannerClick(fragment, banner, anchor);
                return outReturn;
            }
        }
    }
}

/*
 * Handles clicks on SocialLandingFragment's controls, with the action chosen at construction.
 * Action 0 retries after a talent load failure by clearing the flag and calling refresh(false).
 * Actions 1 and 2 toggle the gender filter. Actions 3 and 4 switch the pager to page 0 or 1. Any
 * other action loads recent visits.
 */
package app.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {

    public FilterClickListener(SocialLandingFragment socialLandingFragment, int action) {
        this.action = action;
        this.target = socialLandingFragment;
    }

    public final int action;
    public final SocialLandingFragment target;

    @Override
    public final void onClick(View view) {
        SocialLandingFragment fragment;
        switch (action) {
            case 0:
                fragment = target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.talentLoadFailed = false;
                fragment.refresh(false);
                break;
            case 1:
                fragment = target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Tapping the selected gender clears the filter to null, and tapping the other one
                // selects it; with gender "female", tapping male sets "male". The buttons are
                // restyled before refresh(true), so the UI matches the request.
                fragment.gender = Intrinsics.areEqual(fragment.gender, "male") ? null : "male";
                fragment.updateGenderButtons();
                fragment.refresh(true);
                break;
            case 2:
                fragment = target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.gender = Intrinsics.areEqual(fragment.gender, "female") ? null : "female";
                fragment.updateGenderButtons();
                fragment.refresh(true);
                break;
            case 3:
                fragment = target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewPager2 pager = fragment.pages;
                if (pager != null) {
                    // This smooth-scrolls to page 0. If pages is unset, Intrinsics.o runs and the click
                    // ends in an exception.
                    pager.setCurrentItem(0, true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pages");
                    throw null;
                }
                break;
            case 4:
                fragment = target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewPager2 pager2 = fragment.pages;
                if (pager2 != null) {
                    pager2.setCurrentItem(1, true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pages");
                    throw null;
                }
                break;
            // Covers every action outside 0 to 4.
            default:
                fragment = target;
                fragment.loadRecentVisits();
                break;
        }
    }
}

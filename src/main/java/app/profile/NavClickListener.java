/*
 * Routes the fragment's clicks by kind. Kind 0 goes back, kinds 1 and 2 move the pager to page 0
 * or 1 with a smooth scroll, and every other value collects gifts. When pager is null, the
 * page-switch clicks do nothing.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.brinobex.voice.ui.main.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/** Click listener of {@link GiftWallFragment}; {@code kind} selects the behavior. */
public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final GiftWallFragment host;

    public NavClickListener(GiftWallFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment fragment = host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentManager fm = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm, "getParentFragmentManager(...)");
                // Pops this fragment's own back stack first. Only when that stack is empty does
                // the activity get involved.
                if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
                else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    // Inside MainActivity, the back press goes through its dispatcher so the
                    // activity's registered callbacks decide. Any other host activity is just
                    // finished.
                    if (activity instanceof MainActivity) activity.getOnBackPressedDispatcher().onBackPressed();
                    else activity.finish();
                }
                return;
            }
            case 1: {
                GiftWallFragment fragment = host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewPager2 viewPager = fragment.pager;
                if (viewPager != null) viewPager.setCurrentItem(0, true);
                return;
            }
            case 2: {
                GiftWallFragment fragment = host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewPager2 viewPager = fragment.pager;
                if (viewPager != null) viewPager.setCurrentItem(1, true);
                return;
            }

            default:
                host.collectGifts();
        }
    }
}

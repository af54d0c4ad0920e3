/*
 * Listens for back-stack changes and, depending on the action code given at construction,
 * refreshes one of four targets. Action 0 re-checks whether an IxnoZaView should be active, and
 * action 1 asks a SocialLandingFragment to refresh its visibility. Action 2 recomputes whether
 * MainActivity's bottom bar is shown, and any other action updates a MomentLiveAvatarView. The
 * target is cast to the type that the action implies, so a mismatched pair fails with a
 * ClassCastException. A null target fails the Kotlin null check.
 */
package app.home;


import com.brinobex.voice.R;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.brinobex.voice.ui.main.MainActivity;
import com.brinobex.voice.ui.square.MomentLiveAvatarView;

import java.util.List;
import java.util.ListIterator;

import ui.home.DesignPageFragment;
import ui.tabs.LaterTabFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.core.view.WindowInsetsControllerCompat;

public final class BackStackListener implements OnBackStackChangedListener {
    public BackStackListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    /**
     * Fixed at construction; it picks the branch in onBackStackChanged and the type that target is
     * cast to.
     */
    public final int action;
    public final Object target;
    @Override public final void onBackStackChanged() {
        Object target = this.target;
        switch (action) {
            case 0:
                IxnoZaView ixnoZaView = (IxnoZaView) target;
                Intrinsics.checkNotNullParameter(ixnoZaView, "this$0");
                ixnoZaView.updateActive();
                break;
            case 1:
                SocialLandingFragment socialLandingFragment = (SocialLandingFragment) target;
                Intrinsics.checkNotNullParameter(socialLandingFragment, "this$0");
                socialLandingFragment.refreshVisibility();
                break;
            case 2:
                int i = MainActivity.defaultFlag;
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
                // Whether the bottom bar should be shown.
                boolean isExpectedEntry = true;
                // With an empty back stack, the decision rests on the topmost visible fragment
                // rather than on a back-stack entry.
                if (backStackEntryCount <= 0) {
                    List visibleFragments = supportFragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(visibleFragments, "getFragments(...)");
                    // The list is walked from its end, so the most recently added visible fragment
                    // wins; for [A visible, B visible] it picks B.
                    ListIterator iterator = visibleFragments.listIterator(visibleFragments.size());
                    Fragment fragment = null;
                    while (iterator.hasPrevious()) {
                        Fragment candidate = (Fragment) iterator.previous();
                        if (candidate.isVisible()) {
                            fragment = candidate;
                            break;
                        }
                    }
                    // If no fragment is visible, it falls back to the fragment in R.id.container,
                    // which may still be null; null reaches the final else and hides the bar.
                    if (fragment == null) {
                        fragment = supportFragmentManager.findFragmentById(R.id.container);
                    }
                    // A SocialLandingFragment keeps the bar shown and asks for dark status-bar
                    // icons (light status-bar appearance).
                    if (fragment instanceof SocialLandingFragment) {
                        Window window = mainActivity.getWindow();
                        View decorView = mainActivity.getWindow().getDecorView();
                        androidx.core.view.SoftwareKeyboardControllerCompat keyboardController = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                        int sdk = Build.VERSION.SDK_INT;
                        WindowInsetsControllerCompat controller;
                        if (sdk >= 30) {
                            WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, decorView);
                            controller = api30Controller;
                        } else {
                            controller = sdk >= 26 ? new WindowInsetsControllerCompat(window, decorView) : new WindowInsetsControllerCompat(window, decorView);
                        }
                        controller.setAppearanceLightStatusBars(true);
                    } else if (!(fragment instanceof LaterTabFragment)) {
                        if (fragment instanceof DesignPageFragment) {
                            isExpectedEntry = ((DesignPageFragment) fragment).requireArguments().getBoolean("show_bottom", false);
                        } else {
                            isExpectedEntry = false;
                        }
                    }
                } else {
                    // The top entry is at count - 1.
                    int index = supportFragmentManager.getBackStackEntryCount() - 1;
                    FragmentManager.BackStackEntry top;
                    top = supportFragmentManager.getBackStackEntryAt(index);
                    // The entry name is used as a fragment tag, so the fragment is only found when
                    // it was added under a tag equal to its back-stack name. An unnamed entry
                    // leaves entryFragment null and hides the bar.
                    String tag = top.getName();
                    Fragment entryFragment = null;
                    if (tag != null) {
                        entryFragment = supportFragmentManager.findFragmentByTag(tag);
                    }
                    Fragment page = entryFragment instanceof DesignPageFragment ? (DesignPageFragment) entryFragment : null;
                    // With a non-empty stack, the bar shows only for a top DesignPageFragment with
                    // show_bottom true; one entry pointing at a DesignPageFragment whose
                    // show_bottom is false gives GONE.
                    if (page == null || !page.requireArguments().getBoolean("show_bottom", false)) {
                        isExpectedEntry = false;
                    }
                }
                // bottom is a late-initialized property; reaching here before MainActivity assigns
                // it throws the uninitialized-property exception.
                View view = mainActivity.bottom;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottom");
                    throw null;
                } else {
                    // GONE rather than INVISIBLE, so a hidden bar gives up its layout space.
                    view.setVisibility(isExpectedEntry ? View.VISIBLE : View.GONE);
                    break;
                }
            // Catches every action other than 0 to 2, so any unexpected code is treated as a
            // MomentLiveAvatarView target.
            default:
                int i2 = MomentLiveAvatarView.DEFAULT_STATE;
                MomentLiveAvatarView avatarView = (MomentLiveAvatarView) target;
                Intrinsics.checkNotNullParameter(avatarView, "this$0");
                avatarView.updateActiveState();
        }
    }
}

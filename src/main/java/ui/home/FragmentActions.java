/*
 * Bundles the no-argument UI callbacks of a DesignPageFragment into one Function0: each instance
 * keeps the fragment and a case index, and invoke runs the matching action on that fragment at
 * call time. The actions are back navigation, opening tab, design or wallet pages through the host
 * MainActivity or DialogHelper, launching a resource update coroutine, logging out, making the
 * status bar transparent with dark icons, and showing the talent levels page. Every case returns
 * Unit, except cases 13 and 21, which return null when the fragment has no activity.
 * showEmptyState is a separate static helper that reuses or creates a label for an empty list.
 */
package ui.home;

import app.auction.ui.AuctionViewBinder;
import app.gift2.ShopPageKt;
import app.inbox.ResourceUpdateTask;
import app.profile.ProfilePageHelper;
import app.talent.GrowthFragment;
import app.ui.DialogHelper;
import app.wallet.withdraw.WalletPageBinder;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brinobex.voice.ui.main.MainActivity;

import app.task.CommonUtils;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Zero-argument callbacks of DesignPageFragment; caseIndex selects the action.
public final class FragmentActions extends Lambda implements Function0 {

    /**
     * Fixed at construction. Values 0 to 25 have their own cases; any other value runs the
     * default, which does the same as cases 24 and 25.
     */
    public final int caseIndex;
    /**
     * Managers and the activity are fetched from this fragment at each invoke, so an action uses
     * the fragment's current host rather than the one at construction.
     */
    public final DesignPageFragment fragment;

    public FragmentActions(DesignPageFragment fragment, int caseIndex) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Shared result; only the status bar cases replace it.
        Unit outReturn = Unit.INSTANCE;
        DesignPageFragment fragment = this.fragment;

        switch (caseIndex) {
            // Back navigation. With entries on the parent back stack it pops one. With none, a
            // MainActivity host gets the back press through its OnBackPressedDispatcher, so that
            // activity's registered callbacks decide, and any other host is finished. Example: a
            // count of 0 in a non-Main activity finishes that activity.
            case 0: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return outReturn;
            }

            // Cases 1, 2, 3, 12 and 14 run exactly the same back navigation as case 0 and differ
            // only in index, so a change to one must be repeated in all six to keep them alike.
            case 1: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return outReturn;
            }

            case 2: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return outReturn;
            }

            case 3: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return outReturn;
            }

            case 4:
                Set set = ShopPageKt.pageSerials;
                // Gets the host through ShopPageKt.requireMainActivity and opens tab page 151 with
                // the flags true and false.
                MainActivity mainActivity = ShopPageKt.requireMainActivity(fragment);
                mainActivity.showTabPage(151, true, false);
                return outReturn;

            case 5:
                // Starts ResourceUpdateTask at once (CoroutineStart.DEFAULT) in the scope
                // CommonUtils.requireViewLifecycle gives for the fragment's view lifecycle, and
                // returns Unit without waiting. The fragment's view lifecycle owner must be
                // available at this point.
                BuildersKt.launch(CommonUtils.requireViewLifecycle(fragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ResourceUpdateTask(fragment, null));
                return outReturn;

            case 6:
                // Pops without checking the back stack and with no activity fallback, unlike case
                // 0; with an empty stack nothing else happens.
                fragment.getParentFragmentManager().popBackStack();
                return outReturn;

            case 7:
                Set set_fileCard = AuctionViewBinder.auctionSerials;
                // Cases 7 and 8 both act on the host returned by
                // AuctionViewBinder.requireMainActivity: tab page 20, or design page 41 with scene
                // code AUCTION.
                MainActivity mainActivity_fileCard = AuctionViewBinder.requireMainActivity(fragment);
                mainActivity_fileCard.showTabPage(20, true, false);
                return outReturn;

            case 8:
                Set set_fileCard2 = AuctionViewBinder.auctionSerials;
                MainActivity mainActivity_fileCard2 = AuctionViewBinder.requireMainActivity(fragment);
                mainActivity_fileCard2.showSceneDesignPage(41, "AUCTION");
                return outReturn;

            case 9:
                Set set_fileCard3 = ProfilePageHelper.specialSerials;
                // Back handling here goes through ProfilePageHelper.goBack, not the inline logic
                // of case 0.
                ProfilePageHelper.goBack(fragment);
                return outReturn;

            case 10:
                Set set_fileCard4 = ProfilePageHelper.specialSerials;
                MainActivity mainActivity_fileCard3 = ProfilePageHelper.requireMainActivity(fragment);
                int defaultFlag = MainActivity.defaultFlag;
                mainActivity_fileCard3.logoutAndRestart(false);
                return outReturn;

            case 11:
                // Cases 11, 16, 17 and 19 differ only in the design tab code: 103, 146, 94 and
                // 147.
                DialogHelper.openDesignTab(fragment, 103);
                return outReturn;

            case 12: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return outReturn;
            }

            case 13: {
                // Transparent status bar, then update its appearance through the insets controller.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // Colour 0 is fully transparent ARGB.
                    activity.getWindow().setStatusBarColor(0);
                    Window window = activity.getWindow();
                    View decorView = activity.getWindow().getDecorView();
                    androidx.core.view.SoftwareKeyboardControllerCompat keyboardController = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                    int sdkInt = Build.VERSION.SDK_INT;
                    WindowInsetsControllerCompat insetsController;
                    // Every SDK branch builds the same WindowInsetsControllerCompat from the
                    // window and its decor view.
                    if (sdkInt >= 30) {
                        WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, decorView);
                        insetsController = api30Controller;
                    } else {
                        insetsController = sdkInt >= 26 ? new WindowInsetsControllerCompat(window, decorView)
                                : new WindowInsetsControllerCompat(window, decorView);
                    }
                    // true asks for dark status bar icons, readable over a light background behind
                    // the transparent bar.
                    insetsController.setAppearanceLightStatusBars(true);
                    outReturn = Unit.INSTANCE;
                } else {
                    // Callers receive null here, not Unit, when no activity is attached.
                    outReturn = null;
                }
                return outReturn;
            }

            case 14: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return outReturn;
            }

            case 15: {
                // requireActivity throws IllegalStateException if the fragment is not attached.
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity_vipStore = (MainActivity) activity;
                    Fragment existing = mainActivity_vipStore.getSupportFragmentManager().findFragmentByTag("talent_levels");
                    // Does nothing while a fragment tagged talent_levels is visible, so repeated
                    // taps do not stack copies. An existing but hidden one does not block a new
                    // GrowthFragment.
                    if (existing == null || !existing.isVisible()) {
                        mainActivity_vipStore.switchFragment(new GrowthFragment(), "talent_levels", true);
                        // bottom must be initialised; when it is not, the access throws
                        // UninitializedPropertyAccessException after the switch has already
                        // happened.
                        View view = mainActivity_vipStore.bottom;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bottom");
                            throw null;
                        }
                    }
                } else {
                    // Hosts other than MainActivity replace through DialogHelper with the same tag
                    // and flag, without the visibility check.
                    DialogHelper.replaceFragment(fragment, new GrowthFragment(), "talent_levels", true);
                }
                return outReturn;
            }

            case 16:
                DialogHelper.openDesignTab(fragment, 146);
                return outReturn;

            case 17:
                DialogHelper.openDesignTab(fragment, 94);
                return outReturn;

            case 18:
                // Cases 18 and 20 open tab fragments 128 and 149, both with scene code talent.
                DialogHelper.openTabFragment(128, fragment, "talent");
                return outReturn;

            case 19:
                DialogHelper.openDesignTab(fragment, 147);
                return outReturn;

            case 20:
                DialogHelper.openTabFragment(149, fragment, "talent");
                return outReturn;

            case 21: {
                // Case 21 repeats case 13 step for step, including the null result when there is
                // no activity.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.getWindow().setStatusBarColor(0);
                    Window window = activity.getWindow();
                    View decorView = activity.getWindow().getDecorView();
                    androidx.core.view.SoftwareKeyboardControllerCompat keyboardController = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                    int sdkInt = Build.VERSION.SDK_INT;
                    WindowInsetsControllerCompat insetsController;
                    if (sdkInt >= 30) {
                        WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, decorView);
                        insetsController = api30Controller;
                    } else {
                        insetsController = sdkInt >= 26 ? new WindowInsetsControllerCompat(window, decorView)
                                : new WindowInsetsControllerCompat(window, decorView);
                    }
                    insetsController.setAppearanceLightStatusBars(true);
                    outReturn = Unit.INSTANCE;
                } else {
                    outReturn = null;
                }
                return outReturn;
            }

            case 22:
                // Cases 22 and 23 pop like case 6, with no back stack check.
                fragment.getParentFragmentManager().popBackStack();
                return outReturn;

            case 23:
                fragment.getParentFragmentManager().popBackStack();
                return outReturn;

            case 24:
                Set set_rechargeCenter = WalletPageBinder.walletSerials;
                // Cases 24, 25 and the default all open wallet page 107 with flag true.
                WalletPageBinder.openWalletPage(fragment, 107, true);
                return outReturn;

            case 25:
                Set set2 = WalletPageBinder.walletSerials;
                WalletPageBinder.openWalletPage(fragment, 107, true);
                return outReturn;

            default:
                Set set3 = WalletPageBinder.walletSerials;
                WalletPageBinder.openWalletPage(fragment, 107, true);
                return outReturn;
        }
    }

    /**
     * Shows the empty state of the list that key names on the page: the message in the page's
     * empty view, or in a centred label over the page when its layout has none.
     */
    public static void showEmptyState(DesignPageFragment fragment, View root, String key, String message) {
        // A tv_empty view in the layout is used first.
        TextView empty = root.findViewById(com.brinobex.voice.R.id.tv_empty);
        if (empty == null) {
            // Falls back to a label tagged empty_ plus key, such as one made by an earlier call.
            // findViewWithTag searches root and its descendants, and a view carrying that tag must
            // be a TextView for the cast.
            empty = (TextView) root.findViewWithTag("empty_" + key);
        }
        // Creates a label only when root can hold children; for a non-ViewGroup root with neither
        // view, nothing is shown.
        if (empty == null && root instanceof ViewGroup) {
            empty = new TextView(fragment.requireContext());
            // The tag lets the next call with the same key find and reuse this label instead of
            // adding another.
            empty.setTag("empty_" + key);
            empty.setGravity(Gravity.CENTER);
            // 0xFF999999 is an opaque grey; the label fills the root with its text centred.
            empty.setTextColor(0xFF999999);
            ((ViewGroup) root).addView(empty, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        if (empty != null) {
            empty.setText(message);
            // This method never hides the label again once it is visible.
            empty.setVisibility(View.VISIBLE);
        }
    }
}

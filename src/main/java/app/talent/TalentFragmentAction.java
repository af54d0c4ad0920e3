/*
 * One callback type for the growth page's actions, chosen by index. Index 0 goes back, 1 reloads
 * growth, 2 starts a sign-in, 3 pops the parent back stack, and any other index shows a dialog
 * explaining the online-time points rule. The dialog's confirm action is itself an index 3
 * instance, so confirming pops the back stack.
 */
package app.talent;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import app.ui.DialogHelper;
import com.brinobex.voice.ui.main.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class TalentFragmentAction extends Lambda implements Function0 {
    public final int index;
    public final GrowthFragment fragment;
    
    public TalentFragmentAction(GrowthFragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        GrowthFragment fragment = this.fragment;
        switch (index) {
            case 0:
                Fragment _this = fragment;
                FragmentManager fragmentManager = _this.getParentFragmentManager();
                int backStackCount = fragmentManager.getBackStackEntryCount();
                // With entries on the parent back stack, going back pops one. With none,
                // MainActivity routes the press through its back dispatcher, and any other host
                // activity is finished.
                if (backStackCount > 0) {
                    fragmentManager.popBackStack();
                } else {
                    FragmentActivity activity = _this.requireActivity();
                    if (activity instanceof MainActivity) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                fragment.loadGrowth();
                return kotlin.Unit.INSTANCE;
            case 2:
                TalentGrowthPanel panel = fragment.getGrowthPanel();
                // A null panel does nothing. The signing flag is set and drawn before the launch,
                // so a second tap during the request is ignored. The coroutine runs in the view
                // lifecycle scope, so it is cancelled when the fragment's view is destroyed.
                if (panel != null && !panel.getSigning()) {
                    panel.setSigning(true);
                    panel.refresh();
                    LifecycleOwner viewLifecycle = fragment.getViewLifecycleOwner();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycle), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new TalentSignInCoroutine(fragment, panel, null));
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                fragment.getParentFragmentManager().popBackStack();
                return kotlin.Unit.INSTANCE;
            default:
                // The message says 1 point per 15 minutes online in the foreground, at most 2 per
                // day.
                Context context = fragment.requireContext();
                DialogHelper.showConfirmDialogWithDefaults(
                        context,
                        "保持 App 在前台使用，每在线15分钟获得1达人分，每天最多2分。切后台或断网期间不累计。",
                        null,
                        null,
                        "继续使用App",
                        0,
                        new TalentFragmentAction(fragment, 3),
                        null,
                        364);
                return kotlin.Unit.INSTANCE;
        }
    }
}

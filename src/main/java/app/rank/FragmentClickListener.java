/*
 * Handles two buttons on the rank host screen. Kind 0 acts as a back button, and any other kind
 * opens a dialog of fixed explanatory text.
 */
package app.rank;

import android.content.Context;
import android.view.View;
import app.ui.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final RankHostFragment fragment;

    public FragmentClickListener(RankHostFragment rankHostFragment, int i) {
        this.kind = i;
        this.fragment = rankHostFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        RankHostFragment rankHostFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(rankHostFragment, "this$0");
                // Going through the OnBackPressedDispatcher lets any registered back callbacks
                // handle the press before the activity's default back behavior runs.
                rankHostFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                Intrinsics.checkNotNullParameter(rankHostFragment, "this$0");
                Context requireContext = rankHostFragment.requireContext();
                Intrinsics.checkNotNull(requireContext);
                // NoopAction is passed as a callback that does nothing when run, so the dialog's
                // button only closes it.
                DialogHelper.showConfirmDialogWithDefaults(requireContext, "财富榜按本期送礼金币累计，魅力榜按本期收礼累计。日榜从北京时间零点起，周榜从周一零点起，月榜从每月1日零点起。房内榜仅统计本房礼物，差距按超过上一名所需金额展示。", "排行说明", (String) null, "知道了", 0, NoopAction.INSTANCE, (kotlin.jvm.functions.Function0) null, 352);
                return;
        }
    }
}

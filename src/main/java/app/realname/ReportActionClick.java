/*
 * Routes one click to one navigation action chosen by an integer mode fixed at construction. Most
 * modes open a numbered page through the MainActivity that PageHelper, PageBinder or TalentViews
 * returns. Others go back through PageBinder or TalentViews, or open a wallet page through
 * WalletPageBinder. Mode 3 opens page 142 in whichever activity hosts the fragment, and mode 4
 * launches a SendDeactivateSmsJob. Modes 14 and 17 apply as guest only in the active companion
 * stage. Any value above 28, or below 0, falls to the default and opens wallet page 109.
 */
package app.realname;

import android.content.Context;
import android.view.View;

import app.callbacks2.GuestAction;
import app.callbacks2.CompanionState;
import app.moment.PageBinder;
import app.talent.TalentViews;
import app.verify.VerifyManager;
import app.lantaren.pk.VoiceHallActionHandler;
import app.wallet.withdraw.WalletPageBinder;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.ui.main.MainActivity;
import com.brinobex.voice.lantaren.sheet.LantaRenReportActivity;

import ui.home.DesignPageFragment;

import java.util.Set;

public final class ReportActionClick implements View.OnClickListener {
    /**
     * Several values lead to the same action, so changing one case does not change its twins. For
     * example, 5, 8, 9, 11 and 12 all go back through PageBinder.
     */
    public final int mode;
    public final DesignPageFragment fragment;

    public ReportActionClick(DesignPageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerialSet = PageHelper.pageSerialSet;
                    // Every showTabPage call in this class passes true and then false after the
                    // page number.
                    PageHelper.requireMainActivity(fragment).showTabPage(106, true, false);
                    return;
                }
            case 1:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerialSet = PageHelper.pageSerialSet;
                    PageHelper.requireMainActivity(fragment).showTabPage(140, true, false);
                    return;
                }
            case 2:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerialSet = PageHelper.pageSerialSet;
                    PageHelper.requireMainActivity(fragment).showTabPage(141, true, false);
                    return;
                }
            case 3:
                {
                    // requireActivity throws when the fragment is not attached, so the host checks
                    // below always have an activity.
                    Context context = this.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(context, "requireActivity(...)");
                    // Page 142 is reached differently depending on the host. In MainActivity it is
                    // a tab, in LantaRenReportActivity it is a fragment, and from any other
                    // activity a new report activity is started.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showTabPage(142, true, false);
                    } else if (context instanceof LantaRenReportActivity) {
                        ((LantaRenReportActivity) context).showReportFragment(142, null, true);
                    } else {
                        int defaultValue = LantaRenReportActivity.defaultValue;
                        // Starting a new activity from the current context is the fallback when
                        // neither known host is present.
                        context.startActivity(VerifyManager.createReportIntent(context, 142, ""));
                    }
                    return;
                }
            case 4:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerialSet = PageHelper.pageSerialSet;
                    // The clicked view goes to launchInLifecycle with the job, and the job gets
                    // the fragment and null.
                    PageHelper.launchInLifecycle(fragment, view, new SendDeactivateSmsJob(fragment, null));
                    return;
                }
            case 5:
                // Modes 5, 8, 9, 11 and 12 share this back action.
                PageBinder.handleBack(this.fragment);
                return;
            case 6:
                // Modes 6 and 10 both open page 28 through PageBinder.
                PageBinder.getMainActivity(this.fragment).showTabPage(28, true, false);
                return;
            case 7:
                // Differs from mode 6 only in the page number.
                PageBinder.getMainActivity(this.fragment).showTabPage(29, true, false);
                return;
            case 8:
                PageBinder.handleBack(this.fragment);
                return;
            case 9:
                PageBinder.handleBack(this.fragment);
                return;
            case 10:
                PageBinder.getMainActivity(this.fragment).showTabPage(28, true, false);
                return;
            case 11:
                PageBinder.handleBack(this.fragment);
                return;
            case 12:
                PageBinder.handleBack(this.fragment);
                return;
            case 13:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    // Modes 13 and 16 open the same page 146 through TalentViews.
                    TalentViews.requireMainActivity(fragment).showTabPage(146, true, false);
                    return;
                }
            case 14:
                {
                    DesignPageFragment fragment = this.fragment;
                    // The stage check and the active flag must both hold before the guest request
                    // is sent.
                    boolean companionStage = CompanionState.isCompanionStage();
                    Set pageSerials = TalentViews.pageSerials;
                    if (companionStage && CompanionState.active) {
                        VoiceHallActionHandler voiceHallHandler = CompanionState.hostSession;
                        // A missing host session skips the request, but the page still goes back
                        // once the stage check has passed.
                        if (voiceHallHandler != null) {
                            voiceHallHandler.invoke(GuestAction.APPLY_GUEST);
                        }
                        TalentViews.handleBack(fragment);
                    } else {
                        // Outside that state the page stays open, and only a toast tells the user
                        // to enter from the recruitment message.
                        AppToast.INSTANCE.show("请从招募消息进入派单厅后报名");
                    }
                    return;
                }
            case 15:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    TalentViews.handleBack(fragment);
                    return;
                }
            case 16:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    TalentViews.requireMainActivity(fragment).showTabPage(146, true, false);
                    return;
                }
            case 17:
                {
                    DesignPageFragment fragment = this.fragment;
                    boolean companionStage = CompanionState.isCompanionStage();
                    Set pageSerials = TalentViews.pageSerials;
                    // Same check and guest request as mode 14; only the toast text differs.
                    if (companionStage && CompanionState.active) {
                        VoiceHallActionHandler voiceHallHandler = CompanionState.hostSession;
                        if (voiceHallHandler != null) {
                            voiceHallHandler.invoke(GuestAction.APPLY_GUEST);
                        }
                        TalentViews.handleBack(fragment);
                    } else {
                        AppToast.INSTANCE.show("请在派单厅内上麦找人");
                    }
                    return;
                }
            case 18:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    // Modes 15 and 18 share the TalentViews back action.
                    TalentViews.handleBack(fragment);
                    return;
                }
            case 19:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    // Modes 19 to 23 each open a different page through TalentViews without any
                    // checks.
                    TalentViews.requireMainActivity(fragment).showTabPage(147, true, false);
                    return;
                }
            case 20:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    TalentViews.requireMainActivity(fragment).showTabPage(149, true, false);
                    return;
                }
            case 21:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    TalentViews.requireMainActivity(fragment).showTabPage(41, true, false);
                    return;
                }
            case 22:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    TalentViews.requireMainActivity(fragment).showTabPage(23, true, false);
                    return;
                }
            case 23:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set pageSerials = TalentViews.pageSerials;
                    TalentViews.requireMainActivity(fragment).showTabPage(63, true, false);
                    return;
                }
            case 24:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set walletSerials = WalletPageBinder.walletSerials;
                    // Each wallet mode passes a page and a flag. Only mode 24 passes false.
                    WalletPageBinder.openWalletPage(fragment, 108, false);
                    return;
                }
            case 25:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set walletSerials = WalletPageBinder.walletSerials;
                    WalletPageBinder.openWalletPage(fragment, 111, true);
                    return;
                }
            case 26:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set walletSerials = WalletPageBinder.walletSerials;
                    WalletPageBinder.openWalletPage(fragment, 112, true);
                    return;
                }
            case 27:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set walletSerials = WalletPageBinder.walletSerials;
                    WalletPageBinder.openWalletPage(fragment, 110, true);
                    return;
                }
            case 28:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set walletSerials = WalletPageBinder.walletSerials;
                    // The same call as mode 26.
                    WalletPageBinder.openWalletPage(fragment, 112, true);
                    return;
                }
            default:
                {
                    DesignPageFragment fragment = this.fragment;
                    Set walletSerials = WalletPageBinder.walletSerials;
                    // Reached for every mode above 28 and for negative modes.
                    WalletPageBinder.openWalletPage(fragment, 109, true);
                    return;
                }
        }
    }
}

/*
 * Packs five unrelated zero-argument callbacks into one Function0: each constructor stores its
 * arguments in the shared Object fields and sets caseIndex, and invoke casts the fields back to
 * the types that constructor stored and runs the matching branch. Case 0 starts a first-charge
 * purchase, case 1 refreshes the noble page and starts recharge polling, case 2 sends a relative
 * request, case 3 starts voice recording and case 4 updates wallet balances. Field names fit case
 * 0 best; in the other cases the same field holds an unrelated value, so a change to one
 * constructor must be matched in its branch of invoke.
 */
package app.charge;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.gift2.NobleTierPanel;
import app.moment.comment.MomentUtils;
import app.profile.ProfilePageHelper;
import app.recharge.RechargeCheckout;
import app.session2.AppContainer;
import app.util.AnalyticsHolder;
import app.pages.NoblePage;
import app.wallet.withdraw.WalletPageBinder;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.FirstChargeConfig;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import java.util.LinkedHashMap;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FirstChargeAction extends Lambda implements Function0 {
    /**
     * Set only by the constructors, to 0 through 4; value 4 has no case label and is handled by
     * the default branch.
     */
    public final int caseIndex;
    /**
     * Every data field is Object because its type depends on the case, for example flag is a
     * BooleanRef in cases 0, 1 and 3, a RelativeDto in case 2 and an EditText in case 4.
     */
    public final Object flag;
    public final Object chargePanel;
    public final Object application;
    public final Object walletController;
    public final Object firstChargeConfig;
    public final Object callback;
    public final Object roomId;
    public final Object tierFlag;

    /**
     * Case 1: callback keeps the checkout whose polling starts after the refresh, and the three
     * BooleanRef values go to flag, tierFlag and chargePanel in that order.
     */
    public FirstChargeAction(RechargeCheckout rechargeCheckout, BooleanRef booleanRef, BooleanRef booleanRef2, BooleanRef booleanRef3, VoiceApplication voiceApplication, NobleTierPanel nobleTierPanel, LifecycleOwner owner, DesignPageFragment designPageFragment) {
        super(0);
        this.caseIndex = 1;
        this.callback = rechargeCheckout;
        this.flag = booleanRef;
        this.tierFlag = booleanRef2;
        this.chargePanel = booleanRef3;
        this.application = voiceApplication;
        this.firstChargeConfig = nobleTierPanel;
        this.walletController = owner;
        this.roomId = designPageFragment;
    }

    /**
     * Case 0: flag blocks a second purchase, firstChargeConfig is the tier the button stands for,
     * and tierFlag is passed on to the purchase job.
     */
    public FirstChargeAction(BooleanRef booleanRef, FirstChargeView firstChargeView, FirstChargeConfig firstChargeConfig, FirstChargeDialogFragment firstChargeDialogFragment, VoiceApplication voiceApplication, String str, RechargeCheckout rechargeCheckout, BooleanRef booleanRef2) {
        super(0);
        this.caseIndex = 0;
        this.flag = booleanRef;
        this.chargePanel = firstChargeView;
        this.firstChargeConfig = firstChargeConfig;
        this.walletController = firstChargeDialogFragment;
        this.application = voiceApplication;
        this.roomId = str;
        this.callback = rechargeCheckout;
        this.tierFlag = booleanRef2;
    }

    /**
     * Case 3: the LongRef goes into callback and the bottom sheet into firstChargeConfig; invoke
     * passes them to the recording helper as the touch-down time and the sheet.
     */
    public FirstChargeAction(BooleanRef booleanRef, ObjectRef objectRef, FragmentActivity activity, BottomSheetDialog sheet, VoiceApplication voiceApplication, String str, LifecycleOwner owner, LongRef longRef) {
        super(0);
        this.caseIndex = 3;
        this.flag = booleanRef;
        this.tierFlag = objectRef;
        this.chargePanel = activity;
        this.application = voiceApplication;
        this.firstChargeConfig = sheet;
        this.walletController = owner;
        this.callback = longRef;
        this.roomId = str;
    }

    /**
     * Case 4: the LongRef goes into firstChargeConfig and the SharedPreferences into callback, and
     * the three TextView arguments land in tierFlag, walletController and application.
     */
    public FirstChargeAction(LongRef longRef, SharedPreferences sharedPreferences, EditText editText, TextView textView, TextView textView2, TextView textView3, WalletDesignPage walletDesignPage, String str) {
        super(0);
        this.caseIndex = 4;
        this.flag = editText;
        this.tierFlag = textView;
        this.chargePanel = walletDesignPage;
        this.firstChargeConfig = longRef;
        this.walletController = textView2;
        this.application = textView3;
        this.callback = sharedPreferences;
        this.roomId = str;
    }

    public FirstChargeAction(RelativeDto relativeDto, TextView textView, String str, AppContainer appContainer, LinkedHashMap linkedHashMap, DesignPageFragment designPageFragment, Dialog dialog, Function0 zeroArgFunction) {
        super(0);
        this.caseIndex = 2;
        this.flag = relativeDto;
        this.tierFlag = textView;
        this.roomId = str;
        this.chargePanel = appContainer;
        this.firstChargeConfig = linkedHashMap;
        this.walletController = designPageFragment;
        this.application = dialog;
        // zeroArgFunction must also be a Lambda, or this cast throws
        // ClassCastException.
        this.callback = (Lambda) zeroArgFunction;
    }

    @Override
    public final Object invoke() {
        int i2 = this.caseIndex;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i2) {
            case 0:
                VoiceApplication app = (VoiceApplication) this.application;
                String roomId = (String) this.roomId;
                FirstChargeDialogFragment dialog = (FirstChargeDialogFragment) this.walletController;
                FirstChargeView section = (FirstChargeView) this.chargePanel;
                // Purchases only once, and only while the tapped tier is still the selected one
                if (!dialog.isViewCurrent(section, app, roomId) || ((BooleanRef) this.flag).element || section.getSelectedTier() != ((FirstChargeConfig) this.firstChargeConfig).getTier()) {
                    return unit;
                }
                ((BooleanRef) this.flag).element = true;
                // Marks the panel as submitting before the request starts; the job receives the
                // same panel and flag objects.
                section.setSubmitting(true);
                // The job runs in the lifecycle scope of the fragment's view, so it is cancelled
                // when that view is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dialog.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseFirstChargeJob(app, (FirstChargeConfig) this.firstChargeConfig, (String) this.roomId, (RechargeCheckout) this.callback, (BooleanRef) this.flag, (FirstChargeView) this.chargePanel, (FirstChargeDialogFragment) this.walletController, (BooleanRef) this.tierFlag, null));
                return unit;
            case 1:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.walletController;
                DesignPageFragment page = (DesignPageFragment) this.roomId;
                NoblePage.refresh((BooleanRef) this.flag, (BooleanRef) this.tierFlag, (BooleanRef) this.chargePanel, (VoiceApplication) this.application, (NobleTierPanel) this.firstChargeConfig, lifecycleOwner, page);
                ((RechargeCheckout) this.callback).startPolling();
                return unit;
            case 2:
                DesignPageFragment page2 = (DesignPageFragment) this.walletController;
                Dialog dialog2 = (Dialog) this.application;
                TextView textView = (TextView) this.tierFlag;
                AppContainer appContainer = (AppContainer) this.chargePanel;
                // Forwards every stored value plus a final true argument to the request helper.
                ProfilePageHelper.sendRelativeRequest((RelativeDto) this.flag, textView, (String) this.roomId, appContainer, (LinkedHashMap) this.firstChargeConfig, page2, dialog2, (Function0) this.callback, true);
                return unit;
            case 3:
                LifecycleOwner owner = (LifecycleOwner) this.walletController;
                LongRef touchDownTime = (LongRef) this.callback;
                MomentUtils.startVoiceRecording((BooleanRef) this.flag, (ObjectRef) this.tierFlag, (FragmentActivity) this.chargePanel, (BottomSheetDialog) this.firstChargeConfig, (VoiceApplication) this.application, (String) this.roomId, owner, touchDownTime);
                return unit;
            // Reached by the case 4 constructor, which stores a LongRef, preferences, an edit
            // text, three text views, the wallet page and a pay state string.
            default:
                SharedPreferences prefs = (SharedPreferences) this.callback;
                String payState = (String) this.roomId;
                EditText editText = (EditText) this.flag;
                TextView textView2 = (TextView) this.tierFlag;
                WalletDesignPage bgImage = (WalletDesignPage) this.chargePanel;
                WalletPageBinder.updateBalances((LongRef) this.firstChargeConfig, prefs, editText, textView2, (TextView) this.walletController, (TextView) this.application, bgImage, payState);
                return unit;
        }
    }
}

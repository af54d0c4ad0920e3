/*
 * Bundles four zero-argument callbacks into one Function0, chosen by caseIndex from the
 * constructor used, with the fields reused for different types in each case. Case 0 starts a
 * check-in on a panel, case 1 reloads first-charge data and starts recharge polling, case 2 ends a
 * background fetch and re-enables two radio buttons, and case 3 sends a room invitation card to a
 * chat. Cases 0 and 3 set sendingFlag before their work, and case 3 first checks that the current
 * room still matches the one the invite names.
 */
package app.charge;

import android.content.ComponentCallbacks;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.inbox.MenuActions;
import app.inbox.ViewSetupCache;
import app.login.LoginKt;
import app.recharge.RechargeCheckout;
import app.report.ClassIdFactory;
import app.room.RoomManager;
import app.ui.util.AppUtils;
import app.util5.StringUtils2;

import com.bumptech.glide.c_2;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;

import java.io.Serializable;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class RoomInviteAction extends Lambda implements Function0 {
    /**
     * Set only by the constructors: 0 check-in, 1 first-charge reload, 2 fetch reset, 3 room
     * invite; 3 is handled by the default branch.
     */
    public final int caseIndex;
    /**
     * Holds the check-in view in case 0, the checkout in case 1, a radio button in case 2 and the
     * invite title in case 3.
     */
    public final Object lantaRen;
    /**
     * The only field with the same type in every case; each branch reads or sets its element.
     */
    public final BooleanRef sendingFlag;
    /**
     * Serializable fits both values it holds: a BooleanRef in cases 0 to 2 and the chat id String
     * in case 3.
     */
    public final Serializable joinFlag;
    public final Object lifecycleOwner;
    public final Object walletController;
    /**
     * Typed as ComponentCallbacks so it can hold the application in cases 0 and 1, the page
     * fragment in case 2 and the activity in case 3.
     */
    public final ComponentCallbacks application;
    public final Object roomId;

    /**
     * Case 1: the checkout is kept so polling can start after the reload.
     */
    public RoomInviteAction(RechargeCheckout rechargeCheckout, BooleanRef booleanRef, BooleanRef booleanRef2, FirstChargeView firstChargeView, FirstChargeDialogFragment firstChargeDialogFragment, VoiceApplication voiceApplication, String str) {
        super(0);
        this.caseIndex = 1;
        this.lantaRen = rechargeCheckout;
        this.sendingFlag = booleanRef;
        this.joinFlag = booleanRef2;
        this.lifecycleOwner = firstChargeView;
        this.walletController = firstChargeDialogFragment;
        this.application = voiceApplication;
        this.roomId = str;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                BooleanRef booleanRef = this.sendingFlag;
                // Either flag being true skips the whole branch, so both must be false for a new
                // check-in to start.
                if (!booleanRef.element) {
                    BooleanRef booleanRef2 = (BooleanRef) this.joinFlag;
                    if (!booleanRef2.element) {
                        Fragment lifecycleHost = (Fragment) this.walletController;
                        VoiceApplication app = (VoiceApplication) this.application;
                        String roomId = (String) this.roomId;
                        CheckinDialogView view = (CheckinDialogView) this.lantaRen;
                        // The view must still be the current panel for this fragment, application
                        // and room.
                        if (ClassIdFactory.isPanelCurrent(lifecycleHost, view, app, roomId)) {
                            // The flag and the signing state are set and the view redrawn before
                            // the task launches, so the busy state shows at once and a second call
                            // stops at the flag check.
                            booleanRef.element = true;
                            view.signing = true;
                            view.render();
                            LifecycleOwner lifecycleOwner = (LifecycleOwner) this.lifecycleOwner;
                            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(lifecycleOwner);
                            CheckinDialogView view2 = (CheckinDialogView) this.lantaRen;
                            String roomId2 = (String) this.roomId;
                            // The task runs in the given owner's lifecycle scope and receives both
                            // flags and the inputs of the panel check.
                            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SigninTask(null, view2, booleanRef, booleanRef2, lifecycleHost, lifecycleOwner, app, roomId2));
                        }
                    }
                }
                return unit;
            case 1:
                VoiceApplication app2 = (VoiceApplication) this.application;
                ((FirstChargeDialogFragment) this.walletController).loadFirstCharge(this.sendingFlag, (BooleanRef) this.joinFlag, (FirstChargeView) this.lifecycleOwner, (FirstChargeDialogFragment) this.walletController, app2, (String) this.roomId);
                ((RechargeCheckout) this.lantaRen).startPolling();
                return unit;
            case 2:
                BooleanRef fetching = this.sendingFlag;
                // Clears the fetching flag and re-enables both buttons; either button may be null
                // and is then skipped.
                fetching.element = false;
                View textView = (RadioButton) this.lantaRen;
                if (textView != null) {
                    textView.setEnabled(true);
                }
                View textView2 = (RadioButton) this.lifecycleOwner;
                if (textView2 != null) {
                    textView2.setEnabled(true);
                }
                String str2 = AppUtils.fallbackDesc;
                // A new background fetch runs only when the fallback description is null or blank;
                // otherwise the branch ends after the reset above.
                if (str2 == null || StringUtils2.isBlank(str2)) {
                    DesignPageFragment designPageFragment = (DesignPageFragment) this.application;
                    ImageView imageView = (ImageView) this.roomId;
                    LoginKt.fetchBackground(fetching, (IntRef) this.walletController, (BooleanRef) this.joinFlag, designPageFragment, imageView);
                }
                return unit;
            default:
                RoomManager roomManager = RoomManager.instance;
                // The invite is sent only while the current room still equals the stored room id;
                // otherwise only a toast is shown.
                if (!Intrinsics.areEqual(RoomManager.currentRoomId, (String) this.roomId)) {
                    AppToast.INSTANCE.show("房间已变更，请重新发送邀请");
                } else {
                    // The flag is set before any send and is not cleared in this branch.
                    this.sendingFlag.element = true;
                    String chatId = (String) this.joinFlag;
                    String cardRoomId = (String) this.roomId;
                    String title = (String) this.lantaRen;
                    String host = (String) this.lifecycleOwner;
                    String coverUrl = (String) this.walletController;
                    Intrinsics.checkNotNullParameter(chatId, "chatId");
                    Intrinsics.checkNotNullParameter(cardRoomId, "roomId");
                    // Resolves the chat id to the message target used by the direct send.
                    String to = c_2.INSTANCE.B(chatId);
                    // Falls back to the other send path when the direct chat message cannot be sent
                    if (StringUtils2.isBlank(to) || StringUtils2.isBlank(cardRoomId)) {
                        String chatId2 = (String) this.joinFlag;
                        String title2 = (String) this.lantaRen;
                        String roomId3 = (String) this.roomId;
                        String roomUserId = (String) this.lifecycleOwner;
                        String cover = (String) this.walletController;
                        FragmentActivity activity = (FragmentActivity) this.application;
                        c_2.INSTANCE.A(chatId2, title2, roomId3, roomUserId, cover, new MenuActions(0, activity));
                    } else {
                        // Builds a custom message from the title, room, host and cover, with a
                        // preview text made of a fixed prefix followed by the title.
                        TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(c_2.INSTANCE.z(title, cardRoomId, host, coverUrl), "[房间分享] ".concat(title), null);
                        // A non-null result from sendMessage counts as sent: the activity is
                        // removed from attachedViews and a toast confirms; a null result goes to
                        // the other send path with the same values.
                        if (TUIChatService.getInstance().sendMessage(customMsg, to, 1, false) != null) {
                            ViewSetupCache.attachedViews.remove((FragmentActivity) this.application);
                            AppToast.INSTANCE.show("邀请已提交");
                        } else {
                            String chatId3 = (String) this.joinFlag;
                            String title3 = (String) this.lantaRen;
                            String roomId4 = (String) this.roomId;
                            String roomUserId2 = (String) this.lifecycleOwner;
                            String cover2 = (String) this.walletController;
                            FragmentActivity activity2 = (FragmentActivity) this.application;
                            c_2.INSTANCE.A(chatId3, title3, roomId4, roomUserId2, cover2, new MenuActions(0, activity2));
                        }
                    }
                }
                return unit;
        }
    }

    /**
     * This constructor sets case 2. radioButton and radioButton2 go into lantaRen and
     * lifecycleOwner despite those field names.
     */
    public RoomInviteAction(DesignPageFragment designPageFragment, BooleanRef booleanRef, BooleanRef booleanRef2, IntRef intRef, ImageView imageView, RadioButton radioButton, RadioButton radioButton2) {
        super(0);
        this.caseIndex = 2;
        this.sendingFlag = booleanRef;
        this.lantaRen = radioButton;
        this.lifecycleOwner = radioButton2;
        this.walletController = intRef;
        this.joinFlag = booleanRef2;
        this.application = designPageFragment;
        this.roomId = imageView;
    }

    /**
     * Case 0: owner supplies the coroutine scope and host is the fragment checked by
     * isPanelCurrent.
     */
    public RoomInviteAction(BooleanRef booleanRef, BooleanRef booleanRef2, CheckinDialogView checkinDialogView, LifecycleOwner owner, Fragment host, VoiceApplication voiceApplication, String str) {
        super(0);
        this.caseIndex = 0;
        this.sendingFlag = booleanRef;
        this.joinFlag = booleanRef2;
        this.lantaRen = checkinDialogView;
        this.lifecycleOwner = owner;
        this.walletController = host;
        this.application = voiceApplication;
        this.roomId = str;
    }

    /**
     * Case 3: str is the room id compared with the current room, followed by the chat id, title,
     * host id and cover url, and the activity used by the other send path.
     */
    public RoomInviteAction(String str, BooleanRef booleanRef, String str2, String str3, String str4, String str5, FragmentActivity activity) {
        super(0);
        this.caseIndex = 3;
        this.roomId = str;
        this.sendingFlag = booleanRef;
        this.joinFlag = str2;
        this.lantaRen = str3;
        this.lifecycleOwner = str4;
        this.walletController = str5;
        this.application = activity;
    }
}

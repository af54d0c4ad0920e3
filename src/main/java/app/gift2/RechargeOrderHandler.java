/*
 * Single-argument callback with two uses, chosen by kind. Kind 0 takes a created recharge order
 * and starts the payment flow for its channel on the fragment's activity, returning whether a flow
 * was started. It builds a kind-0 DeferredAction over the same ref, which starts checkout polling
 * when invoked, and passes it to the alipay and douyin flows. Any other kind takes a RelativeDto
 * row and shows its detail through ProfilePageHelper, passing an AuctionResultAction of kind 1
 * bound to the same fragment and ref.
 */
package app.gift2;

import app.profile.ProfilePageHelper;
import app.auction.ui.AuctionResultAction;
import app.recharge.AlipayResultNotifier;
import app.recharge.MelreVanLauncher;
import app.report.ReportUtils;
import app.ui.common.DispatchingLambda;
import app.util.CommonUtils;
import ui.home.DesignPageFragment;

import com.brinobex.voice.core.network.DouyinPaySdkDto;
import com.brinobex.voice.core.network.RechargeOrderDto;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.core.network.WechatPaySdkDto;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;
import kotlin.text.StringsKt;

public final class RechargeOrderHandler extends Lambda implements Function1 {
    public final int kind;
    public final DesignPageFragment fragment;
    public final ObjectRef state;

    public RechargeOrderHandler(int i, DesignPageFragment designPageFragment, ObjectRef objectRef) {
        super(1);
        this.kind = i;
        this.fragment = designPageFragment;
        this.state = objectRef;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // Only used to record whether the alipay order string is non-blank.
        boolean result = false;
        ObjectRef objectRef = this.state;
        DesignPageFragment designPageFragment = this.fragment;
        switch (this.kind) {
            case 0:
                RechargeOrderDto rechargeOrderDto = (RechargeOrderDto) obj;
                Intrinsics.checkNotNullParameter(rechargeOrderDto, "order");
                // The DeferredAction reads the ref only when invoked, so the checkout may still be
                // unset at this point.
                DeferredAction deferredAction = new DeferredAction(objectRef, 0);
                FragmentActivity activity = designPageFragment.getActivity();
                // Without an activity no payment flow can start, and the order reports false.
                if (activity != null) {
                    String channel = rechargeOrderDto.getChannel();
                    // String switch: hashCode selects a case and equals confirms it. A channel
                    // that matches no case, or collides on a hash without being equal, breaks out
                    // and returns false.
                    switch (channel.hashCode()) {
                        case -1414960566:
                            if (!channel.equals("alipay")) {
                                break;
                            } else {
                                String alipayOrderString = rechargeOrderDto.getAlipayOrderString();
                                if (alipayOrderString != null) {
                                    // A null or blank order string returns false without launching
                                    // anything.
                                    if (!StringsKt.isBlank(alipayOrderString)) {
                                        result = true;
                                    }
                                    if (!result) {
                                        alipayOrderString = null;
                                    }
                                    if (alipayOrderString != null) {
                                        // Launched in the view lifecycle scope and reported as
                                        // started right away; the coroutine's own outcome does not
                                        // affect the return value.
                                        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(designPageFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlipayResultNotifier(deferredAction, activity, alipayOrderString, null));
                                        return true;
                                    }
                                    return false;
                                }
                                return false;
                            }
                        case -1325936172:
                            if (!channel.equals("douyin")) {
                                break;
                            } else {
                                DouyinPaySdkDto douyinPay = rechargeOrderDto.getDouyinPay();
                                if (douyinPay != null) {
                                    // The launcher's boolean is returned unchanged; a null douyin
                                    // payload returns false.
                                    return Boolean.valueOf(MelreVanLauncher.startDouyinPay(activity, douyinPay, new DispatchingLambda(4, activity, deferredAction)));
                                }
                                return false;
                            }
                        case -791770330:
                            if (!channel.equals("wechat")) {
                                break;
                            } else {
                                WechatPaySdkDto wechatPay = rechargeOrderDto.getWechatPay();
                                if (wechatPay != null) {
                                    // Returns whatever launchWechatPay reports; a null wechat
                                    // payload returns false.
                                    return Boolean.valueOf(ReportUtils.launchWechatPay(activity, wechatPay));
                                }
                                return false;
                            }
                    }
                }
                return false;
            default:
                RelativeDto relativeDto = (RelativeDto) obj;
                Intrinsics.checkNotNullParameter(relativeDto, "row");
                Set set = ProfilePageHelper.specialSerials;
                ProfilePageHelper.showRelativeDetail(designPageFragment, relativeDto, new AuctionResultAction(1, designPageFragment, objectRef));
                // This kind returns Unit rather than a Boolean.
                return Unit.INSTANCE;
        }
    }
}

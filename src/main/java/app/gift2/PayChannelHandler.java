/*
 * Handles a chosen payment channel for the wealth-card purchase. It ignores the call while a
 * request is in flight, after the purchase is done, when the page view is inactive, or when the
 * current card key differs from the key this handler was built with. Otherwise it sets the
 * in-flight flag and refreshes the buy button. It then fetches or creates a per card-and-channel
 * attempt UUID in SharedPreferences and launches WealthCardOrderCoroutine in the view lifecycle
 * scope. The coroutine receives the same BooleanRefs, refs and views this handler holds.
 */
package app.gift2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.util.CommonUtils;
import ui.home.DesignPageFragment;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.WealthCardDto;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;
import collections.HashUtil;

public final class PayChannelHandler extends Lambda implements Function1 {
    public final BooleanRef $inFlight;
    public final BooleanRef $done;
    public final String $channelKey;
    public final SharedPreferences $sp;
    public final LifecycleOwner $viewLifecycleOwner;
    public final DesignPageFragment $checkout;
    public final View $tabDiamond;
    public final VoiceApplication $ub;
    public final ObjectRef $recharge;
    public final TextView $tvCoins;
    public final View $tvEquivalent;
    public final WealthCardDto $wealthCard;
    public final ObjectRef $pending;

    public PayChannelHandler(BooleanRef inFlight, BooleanRef done, String channelKey, SharedPreferences sharedPreferences, LifecycleOwner viewLifecycleOwner, DesignPageFragment fragment, View tabDiamond, VoiceApplication voiceApplication, ObjectRef recharge, TextView textView, View view2, WealthCardDto wealthCardDto, ObjectRef pending) {
        super(1);
        this.$inFlight = inFlight;
        this.$done = done;
        this.$channelKey = channelKey;
        this.$sp = sharedPreferences;
        this.$viewLifecycleOwner = viewLifecycleOwner;
        this.$checkout = fragment;
        this.$tabDiamond = tabDiamond;
        this.$ub = voiceApplication;
        this.$recharge = recharge;
        this.$tvCoins = textView;
        this.$tvEquivalent = view2;
        this.$wealthCard = wealthCardDto;
        this.$pending = pending;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String channel = (String) obj;
        Intrinsics.checkNotNullParameter(channel, "channel");
        BooleanRef inFlight = this.$inFlight;
        // Checked before any other work, so repeated taps while an order runs, or after it has
        // finished, do nothing.
        if (inFlight.element) {
            return Unit.INSTANCE;
        }
        BooleanRef done = this.$done;
        if (done.element) {
            return Unit.INSTANCE;
        }
        DesignPageFragment fragment = this.$checkout;
        LifecycleOwner owner = this.$viewLifecycleOwner;
        // The card-key check drops taps that arrive after the user has switched to a different
        // card than the one this handler was built for.
        if (!CommonUtils.isViewActive(fragment, this.$tabDiamond, owner) || !Intrinsics.areEqual(CommonUtils.getCurrentCardKey(this.$ub), this.$channelKey)) {
            return Unit.INSTANCE;
        }
        // Set before updateBuyButton so the button is redrawn in its in-flight state.
        inFlight.element = true;
        CommonUtils.updateBuyButton(this.$recharge, this.$tvCoins, this.$tvEquivalent, inFlight, done);
        // This key must match the one ImagePickHandler kind 0 removes: "attempt_" + card key + "_"
        // + channel, e.g. "attempt_c1_alipay".
        String attemptKey = HashUtil.concat4("attempt_", this.$channelKey, "_", channel);
        SharedPreferences sharedPreferences = this.$sp;
        // An existing UUID is reused, so repeated orders for the same card and channel send the
        // same value. A new UUID is written synchronously with commit() before the order is
        // launched.
        String string = sharedPreferences.getString(attemptKey, null);
        if (string == null) {
            string = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(attemptKey, string).commit();
        }
        Intrinsics.checkNotNull(string);
        // The order body is a suspend method, launched as the coroutine's block.
        WealthCardOrderCoroutine order = new WealthCardOrderCoroutine(this.$ub, string, channel, this.$wealthCard, this.$channelKey, this.$sp, attemptKey, this.$pending, this.$inFlight, this.$checkout, this.$tabDiamond, this.$viewLifecycleOwner, this.$recharge, this.$tvCoins, this.$tvEquivalent, this.$done);
        // lifecycleScope of the view owner cancels this coroutine when that lifecycle is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> order.run((kotlin.coroutines.Continuation) continuation));
        return Unit.INSTANCE;
    }
}

/*
 * Starts a coin purchase for a noble offer when invoked, after checking that no purchase is busy
 * or done, that NoblePage.isAlive accepts the page, and that the signed-in user's id equals tier
 * and the panel's selected code equals the offer code. It reuses or creates an attempt id stored
 * in SharedPreferences under a key built from tier and the offer code, and commits it
 * synchronously. It then sets the shared done flag, puts the panel into purchasing state and
 * launches NoblePurchaseProcessor.purchase in the lifecycle owner's scope. The BooleanRef flags
 * are shared with that processor.
 */
package app.gift2;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.NobleOfferDto;

import app.pages.NoblePage;

import kotlin.jvm.internal.Ref.BooleanRef;
import collections.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import im.session.UserSession;

import java.util.UUID;

import ui.home.DesignPageFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CoinOrderLauncher
        extends Lambda
        implements Function0 {

    public final BooleanRef busyFlag;
    public final BooleanRef doneFlag;
    public final VoiceApplication application;
    public final String tier;
    public final NobleTierPanel presenter;
    public final NobleOfferDto offer;
    public final SharedPreferences prefs;
    public final LifecycleOwner lifecycleOwner;
    public final DesignPageFragment state;
    public final long timestamp;
    public final BooleanRef attemptFlag;

    public CoinOrderLauncher(BooleanRef busyFlag, BooleanRef doneFlag, VoiceApplication application, String tier,
                             NobleTierPanel presenter,NobleOfferDto nobleOfferDto, SharedPreferences prefs, LifecycleOwner lifecycleOwner,
                             DesignPageFragment state, long timestamp, BooleanRef attemptFlag) {
        super(0);
        this.busyFlag = busyFlag;
        this.doneFlag = doneFlag;
        this.application = application;
        this.tier = tier;
        this.presenter = presenter;
        this.offer = nobleOfferDto;
        this.prefs = prefs;
        this.lifecycleOwner = lifecycleOwner;
        this.state = state;
        this.timestamp = timestamp;
        this.attemptFlag = attemptFlag;
    }

    @Override
    public Object invoke() {
        // If any guard fails, the method returns Unit and changes nothing; doneFlag, set further
        // down, makes a repeat call fail here.
        if(!this.busyFlag.element && !this.doneFlag.element && NoblePage.isAlive(state,presenter, lifecycleOwner)){
            UserSession session = this.application.getContainer().sessionStore.getSession();
            String uid = null;
            if(session != null){
                uid = session.userId;
            }
            // With no session, uid stays null and matches tier only if tier is null too.
            if(!Intrinsics.areEqual(uid, this.tier)){
                return Unit.INSTANCE;
            } else{
                if (!Intrinsics.areEqual(this.presenter.getSelectedCode(), this.offer.getCode())) {
                    return Unit.INSTANCE;
                } else{
                    // Reuse a stored attempt id so a retried order keeps the same key.
                    String key = HashUtil.concat4("coin_attempt_", this.tier, "_", this.offer.getCode());
                    SharedPreferences preferences = this.prefs;
                    String orderNo = preferences.getString(key, (String)null);
                    if (orderNo == null) {
                        orderNo = UUID.randomUUID().toString();
                    }
                    // orderNo is non-null here: it is either the stored value or a fresh random
                    // UUID.
                    Intrinsics.checkNotNull(orderNo);
                    // commit() writes synchronously and returns false on failure; in that case
                    // only a toast is shown and no flag changes, so the user can try again.
                    if (!preferences.edit().putString(key, orderNo).commit()) {
                        AppToast.INSTANCE.show("暂时无法保存订单，请重试");
                    } else {
                        // Flags are set before the launch, so a tap that arrives while the
                        // coroutine is starting is turned away by the guard above.
                        this.doneFlag.element = true;
                        this.presenter.setPurchasing(true);
                        // The purchase body is a suspend method, launched as the coroutine's block.
                        NoblePurchaseProcessor processor = new NoblePurchaseProcessor(this.application, (String)orderNo, this.offer, this.timestamp, this.tier, this.prefs, key, this.doneFlag, this.presenter, this.state, this.lifecycleOwner, this.busyFlag, this.attemptFlag);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> processor.purchase((kotlin.coroutines.Continuation) continuation));
                }

            }}
        }
        return Unit.INSTANCE;
    }
}

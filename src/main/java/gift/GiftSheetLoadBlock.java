/*
 * Defers a load to a coroutine: each invocation launches a new SeatStateUpdater in the coroutine
 * scope held by scope and returns at once. The updater is handed every captured value and Ref
 * holder. Apart from storing those captures in the constructor and forwarding them in invoke, the
 * class holds no logic.
 */
package gift;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Arity-zero Kotlin lambda, so callers run it as a no-argument callback.
 */
public final class GiftSheetLoadBlock extends Lambda implements Function0 {

    public final Function3 callbacks;

    public final BooleanRef currentVariant;

    public final ObjectRef currentVariantScope;

    public final ObjectRef doLoadVariant;

    public final LinkedHashSet effectSet;

    public final String giftName;

    public final String giftUrl;

    public final String iconUrl;

    public final View iconView;

    public final LinkedHashSet impressionSet;

    public final BooleanRef intervalAnimationEnabled;

    public final boolean isAnimatedHighlightEnabled;

    public final boolean isAnimatedLabelEnabled;

    public final ObjectRef isAnimating;

    public final ObjectRef loadSequence;

    public final IntRef loadToken;

    public final n1_2 scope;

    public final ObjectRef diagnostics;
    public final ObjectRef isAutoSync;
    public final TextView textView;
    public final BooleanRef fourthFlag;
    public final IntRef fifthState;
    public final IntRef sixthState;
    public final LongRef seventhState;



    /**
     * Parameters are stored under different field names, so match them by position. bS goes to
     * currentVariant, refreshToken to currentVariantScope, cancellationReason to doLoadVariant,
     * tapSet to effectSet, startTime to loadSequence and rates to isAnimating. error goes to
     * loadToken, animated to fourthFlag, isQueued to isAutoSync, currencyCode to fifthState,
     * retryCount to sixthState and priority to seventhState. animated1 goes to
     * isAnimatedHighlightEnabled and isContinuation to isAnimatedLabelEnabled.
     */
    public GiftSheetLoadBlock(n1_2 scope, Function3 callbacks, String name, String giftUrl, BooleanRef bS,
            ObjectRef refreshToken, ObjectRef cancellationReason, LinkedHashSet tapSet,
            LinkedHashSet impressionSet, BooleanRef intervalAnimationEnabled, String iconUrl, View iconView,
            ObjectRef startTime, ObjectRef rates, IntRef error, ObjectRef diagnostics, TextView text,
            BooleanRef animated, ObjectRef isQueued, IntRef currencyCode, IntRef retryCount, LongRef priority,
            boolean animated1, boolean isContinuation) {
        super(0);
        this.scope = scope;
        this.callbacks = callbacks;
        this.giftName = name;
        this.giftUrl = giftUrl;
        this.currentVariant = bS;
        this.currentVariantScope = refreshToken;
        this.doLoadVariant = cancellationReason;
        this.effectSet = tapSet;
        this.impressionSet = impressionSet;
        this.intervalAnimationEnabled = intervalAnimationEnabled;
        this.iconUrl = iconUrl;
        this.iconView = iconView;
        this.loadSequence = startTime;
        this.isAnimating = rates;
        this.loadToken = error;
        this.diagnostics = diagnostics;
        this.textView = text;
        this.fourthFlag = animated;
        this.isAutoSync = isQueued;
        this.fifthState = currencyCode;
        this.sixthState = retryCount;
        this.seventhState = priority;
        this.isAnimatedHighlightEnabled = animated1;
        this.isAnimatedLabelEnabled = isContinuation;

    }

    /**
     * The updater is scheduled with CoroutineStart.DEFAULT, so depending on the scope's dispatcher
     * its body may run after invoke has returned. Callers cannot rely on its effects being visible
     * when this call returns.
     */
    @Override
    public final Object invoke() {

        // scope.c (the host's scope) must hold a CoroutineScope or this cast throws. Each call launches
        // a fresh SeatStateUpdater and drops the result of launch, so nothing here can cancel or
        // await it. The updater receives the Ref holders themselves, so it sees later changes to
        // them.
        BuildersKt.launch((CoroutineScope) scope.c, EmptyCoroutineContext.INSTANCE,

                CoroutineStart.DEFAULT,
                new SeatStateUpdater(callbacks, giftName, giftUrl,

                        currentVariant, currentVariantScope, doLoadVariant,

                        effectSet, impressionSet, intervalAnimationEnabled, scope, iconUrl, iconView, loadSequence, isAnimating, loadToken, diagnostics, textView, fourthFlag, isAutoSync, fifthState, sixthState, seventhState, isAnimatedHighlightEnabled, isAnimatedLabelEnabled, null));


        // Unit is returned whatever the launched coroutine later does; its failures surface
        // through the coroutine scope, not through this call.
        return Unit.INSTANCE;
    }
}

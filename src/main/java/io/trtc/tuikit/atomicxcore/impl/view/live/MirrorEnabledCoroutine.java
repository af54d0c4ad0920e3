/*
 * Maps a MirrorType and an automatic-mirror flag to whether mirroring is on: AUTO follows the
 * flag, ENABLE gives true and DISABLE gives false.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.device.MirrorType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

public final class MirrorEnabledCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public MirrorType mirrorType;
    public boolean autoMirror;

    public MirrorEnabledCoroutine(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MirrorType mirrorType = (MirrorType) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        // Each call builds a new instance to hold its two arguments, so concurrent calls do not
        // share fields. The body never suspends.
        MirrorEnabledCoroutine continuation = new MirrorEnabledCoroutine((Continuation) obj3);
        continuation.mirrorType = mirrorType;
        continuation.autoMirror = booleanValue;
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MirrorType mirrorType = this.mirrorType;
        boolean z = this.autoMirror;
        // A null mirrorType throws NullPointerException at the switch, and any constant not listed
        // reaches the default and throws NoWhenBranchMatchedException. Example: (AUTO, false)
        // gives false, and (ENABLE, false) gives true.
        switch (mirrorType) {
            case AUTO:
                return Boolean.valueOf(z);
            case ENABLE:
                return Boolean.TRUE;
            case DISABLE:
                return Boolean.FALSE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

/*
 * A one-argument predicate over recharge orders that rejects every order. invoke casts its
 * argument, checks that it is non-null and returns false. ALWAYS_FALSE is a shared instance.
 */
package app.gift2;

import com.brinobex.voice.core.network.RechargeOrderDto;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class RechargeOrderFilter extends Lambda implements Function1{

    public RechargeOrderFilter(int arity){super(arity);}

    public static final RechargeOrderFilter ALWAYS_FALSE =new RechargeOrderFilter(1);


    @Override
    public final Object invoke(final Object order) {
        Intrinsics.checkNotNullParameter((RechargeOrderDto)order, "it");
        return false;
    }


}

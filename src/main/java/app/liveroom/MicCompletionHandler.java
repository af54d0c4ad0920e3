package app.liveroom;

import kotlin.jvm.internal.Intrinsics;

import app.tornerix.LambdaHolder;

/**
 * Fills a completion-handler builder so that failures are reported through
 * ListenerFunction.instanceOne.
 */
public final class MicCompletionHandler extends Na.o_2 implements Ma.b_2 {
    public static final MicCompletionHandler instance = new MicCompletionHandler(1);

    public MicCompletionHandler(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        LambdaHolder lambdaHolder = (LambdaHolder) obj;
        Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
        lambdaHolder.handler = ListenerFunction.instanceOne;
        return za.o_2.a;
    }
}

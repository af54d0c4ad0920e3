/*
 * Configures a LambdaHolder by setting its handler to ListenerFunction.instanceOne, so that
 * completion errors go to ErrorReporter; one shared instance is used.
 */
package app.liveroom;

import kotlin.jvm.internal.Intrinsics;

import app.tornerix.LambdaHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MicCompletionHandler extends Lambda implements Function1 {
    public static final MicCompletionHandler instance = new MicCompletionHandler(1);

    public MicCompletionHandler(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        LambdaHolder lambdaHolder = (LambdaHolder) obj;
        // The receiver must not be null, or the check throws before the handler is set.
        Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
        lambdaHolder.handler = ListenerFunction.instanceOne;
        return Unit.INSTANCE;
    }
}

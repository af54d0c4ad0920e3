package app.lantaren.ui;

import app.tornerix.ErrorReporter;
import app.tornerix.LambdaHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The shared callbacks of answering a room invite. completionHandler takes the error code of a
 * failed accept and reports it; completionHandlerSecond fills a reject call's LambdaHolder so that
 * its failure is reported the same way (success needs nothing).
 */
public final class SwitchFunctionLambda extends Lambda implements Function1, Function2 {
    public static final SwitchFunctionLambda completionHandler = new SwitchFunctionLambda(0);
    public static final SwitchFunctionLambda completionHandlerSecond = new SwitchFunctionLambda(1);
    /** The failure handler completionHandlerSecond puts in the holder: (code, message). */
    public static final SwitchFunctionLambda failureReporter = new SwitchFunctionLambda(2);

    public final int kind;

    public SwitchFunctionLambda(int kind) {
        super(kind == 2 ? 2 : 1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (kind == 1) {
            ((LambdaHolder) arg).handler = failureReporter;
        } else {
            ErrorReporter.report(((Number) arg).intValue());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object code, Object message) {
        ErrorReporter.report(((Number) code).intValue());
        return Unit.INSTANCE;
    }
}

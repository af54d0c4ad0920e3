package app.anim;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Runs a zero-argument function as a {@link Runnable}.
 */
public final class InvokeTask implements Runnable {
    public final int kind;
    public final Lambda function;

    /**
     * The function must also be an Lambda, or the cast throws ClassCastException.
     */
    public InvokeTask(Function0 function, int kind) {
        this.kind = kind;
        this.function = (Lambda) function;
    }

    @Override
    public final void run() {
        // Both kinds make the same call, and the result is dropped.
        switch (kind) {
            case 0:
                {
                    ((Function0) function).invoke();
                    return;
                }
            default:
                {
                    ((Function0) function).invoke();
                    return;
                }
        }
    }
}

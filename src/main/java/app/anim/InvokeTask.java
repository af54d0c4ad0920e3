package app.anim;

import Na.o_2;

/**
 * Runs a zero-argument function as a {@link Runnable}.
 */
public final class InvokeTask implements Runnable {
    public final int kind;
    public final o_2 function;

    /**
     * The function must also be an o_2, or the cast throws ClassCastException.
     */
    public InvokeTask(Ma.a_2 function, int kind) {
        this.kind = kind;
        this.function = (o_2) function;
    }

    @Override
    public final void run() {
        // Both kinds make the same call, and the result is dropped.
        switch (kind) {
            case 0:
                {
                    ((Ma.a_2) function).invoke();
                    return;
                }
            default:
                {
                    ((Ma.a_2) function).invoke();
                    return;
                }
        }
    }
}

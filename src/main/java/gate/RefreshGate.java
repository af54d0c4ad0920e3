package gate;

import kotlin.jvm.functions.Function0;

/**
 * AppContainer's session refresh gate. A refresh request (SessionAction kind 3) posts one run of
 * the container's forced-logout action ({@link #callback}) to {@link #handler}, the main thread,
 * after {@link #delayMs}, while {@link #pending} keeps later requests from posting another. A
 * saved login bumps {@link #version} and clears {@link #dirty}. Callers lock the gate itself.
 */
public final class RefreshGate {
    public Function0 callback;
    public Object handler;
    public boolean pending;
    public long delayMs;
    public long version;
    public boolean dirty;
}

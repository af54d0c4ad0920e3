/*
 * Mutable holder that pairs a Kotlin lambda with a two-argument function; both start as null.
 */
package app.tornerix;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class LambdaHolder {
    public Lambda action;
    public Function2 handler;
}

/*
 * Declares a shared Kotlin Lambda instance of arity five with no invoke body.
 */
package app.room;

import kotlin.jvm.internal.Lambda;

public final class DefaultLambda extends Lambda {
    public static final DefaultLambda instance = new DefaultLambda(5);

    public DefaultLambda(int i) {
        super(i);
    }
}

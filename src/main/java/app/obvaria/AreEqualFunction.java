/*
 * A two-argument function object whose invoke compares both arguments with Intrinsics.areEqual, so
 * null matches only null; INSTANCE is the shared copy built with arity 2.
 */
package app.obvaria;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

public final class AreEqualFunction extends Lambda implements Function2 {
    public static final AreEqualFunction INSTANCE = new AreEqualFunction(2);

    public AreEqualFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Intrinsics.areEqual(obj, obj2);
    }
}

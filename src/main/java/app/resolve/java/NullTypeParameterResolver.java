package app.resolve.java;

import kotlin.jvm.internal.Intrinsics;

import app.lantaren.constants.T;

import ib.B_2;

/**
 * Resolves nothing: every call returns null after the argument's non-null check.
 */
public final class NullTypeParameterResolver implements TypeParameterResolver {
    public static final NullTypeParameterResolver DEFAULT = new NullTypeParameterResolver();
    /**
     * Same behaviour as DEFAULT, since the class holds no state.
     */
    public static final NullTypeParameterResolver ALTERNATE = new NullTypeParameterResolver();

    @Override
    public final T resolve(B_2 javaTypeParameter) {
        Intrinsics.checkNotNullParameter(javaTypeParameter, "javaTypeParameter");
        return null;
    }
}

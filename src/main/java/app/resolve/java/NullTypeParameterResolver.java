/*
 * Resolves no Java type parameter: resolve rejects a null argument and returns null for every
 * other one. DEFAULT and ALTERNATE are separate instances with identical behavior, and
 * LazyJavaPackageFragmentProvider uses ALTERNATE.
 */
package app.resolve.java;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter;

public final class NullTypeParameterResolver implements TypeParameterResolver {
    public static final NullTypeParameterResolver DEFAULT = new NullTypeParameterResolver();
    public static final NullTypeParameterResolver ALTERNATE = new NullTypeParameterResolver();

    @Override
    public final TypeParameterDescriptor resolve(JavaTypeParameter javaTypeParameter) {
        Intrinsics.checkNotNullParameter(javaTypeParameter, "javaTypeParameter");
        return null;
    }
}

/*
 * Contract for mapping a Java type parameter to a descriptor; NullTypeParameterResolver always
 * answers null.
 */
package app.resolve.java;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter;

public interface TypeParameterResolver {
    TypeParameterDescriptor resolve(JavaTypeParameter javaTypeParameter);
}

/*
 * Wraps a Kotlin class descriptor as a TypeHolder whose type is the descriptor's default type.
 * Equality and hashing use only the descriptor, so two wrappers around one descriptor are equal
 * and hash alike.
 */
package descriptors;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public final class ClassDescriptorType implements TypeHolder {

    public final ClassDescriptor descriptor;

    public ClassDescriptorType(ClassDescriptor classDescriptor) {
        // Rejecting null here means every later method can use descriptor without a null check.
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        this.descriptor = classDescriptor;
    }

    @Override
    public final boolean equals(Object other) {
        ClassDescriptor classDescriptor;
        ClassDescriptor otherClassDescriptor;

        // Any other kind of argument, including null, yields null here, so areEqual compares the
        // non-null descriptor with null and returns false.
        if (other instanceof ClassDescriptorType) {
            classDescriptor = ((ClassDescriptorType) other).descriptor;
        } else {
            classDescriptor = null;
        }

        otherClassDescriptor = classDescriptor;
        return Intrinsics.areEqual(this.descriptor, otherClassDescriptor);
    }

    @Override
    public final KotlinType getType() {
        SimpleType defaultType = descriptor.getDefaultType();
        // Throws at once if the descriptor hands back a null default type, rather than passing
        // null on to callers.
        Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
        return defaultType;
    }

    @Override
    public final int hashCode() {
        return descriptor.hashCode();
    }

    @Override
    public final String toString() {
        SimpleType defaultType = descriptor.getDefaultType();
        Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
        return "Class{" + defaultType + "}";
    }
}

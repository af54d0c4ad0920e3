/*
 * A contract for any object that can report a KotlinType, as ClassDescriptorType does.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface TypeHolder {
    KotlinType getType();
}

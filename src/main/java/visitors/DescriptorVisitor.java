/*
 * Declares one visit method per kind of declaration descriptor from Kotlin's reflection internals,
 * thirteen in all: five create methods for constructors, functions, properties, getters and
 * setters, and eight skip methods for the rest. Each takes the descriptor and a data value and
 * returns an untyped Object, so a caller passes its own context in and must cast what comes back.
 */
package visitors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/**
 * Visits each kind of declaration descriptor with a data value: callables get a binding, the
 * kinds a visitor has no use for are skipped.
 */
public interface DescriptorVisitor {
    /**
     * Constructors get their own method apart from createGroupAdapter, so an implementation can
     * tell them from plain functions.
     */
    Object createBinding(ConstructorDescriptor descriptor, Object data);

    Object createGroupAdapter(FunctionDescriptor descriptor, Object data);

    Object createPropertyHandler(PropertyDescriptor descriptor, Object data);

    /**
     * Property accessors are visited on their own, not only through createPropertyHandler for the
     * property that owns them.
     */
    Object createFollowAdapter(PropertyGetterDescriptor descriptor, Object data);

    Object createKeyAdapter(PropertySetterDescriptor descriptor, Object data);

    /**
     * Value parameters fall on the skip side although they belong to callables.
     */
    Object skipBinding(ValueParameterDescriptor descriptor, Object data);

    Object skipHandler(ReceiverParameterDescriptor descriptor, Object data);

    Object skipVisitor(TypeAliasDescriptor descriptor, Object data);

    Object skipModule(ModuleDescriptor descriptor, Object data);

    Object skipClass(ClassDescriptor descriptor, Object data);

    Object skipPackageView(PackageViewDescriptor descriptor, Object data);

    Object skipTypeParameter(TypeParameterDescriptor descriptor, Object data);

    Object skipPackageFragment(PackageFragmentDescriptor descriptor, Object data);
}

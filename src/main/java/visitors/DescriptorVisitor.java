package visitors;

import descriptors.ClassDescriptor;
import descriptors.ConstructorDescriptor;
import descriptors.GetterDescriptor;
import descriptors.ModuleDescriptor;
import descriptors.PackageFragmentDescriptor;
import descriptors.PackageViewDescriptor;
import descriptors.PropertyDescriptor;
import descriptors.ReceiverParameterDescriptor;
import descriptors.SetterDescriptor;
import descriptors.TypeAliasDescriptor;
import descriptors.TypeParameterDescriptor;
import descriptors.ValueParameterDescriptor;

/**
 * Visits each kind of declaration descriptor with a data value: callables get a binding, the
 * kinds a visitor has no use for are skipped.
 */
public interface DescriptorVisitor {
    Object createBinding(ConstructorDescriptor descriptor, Object data);

    Object createGroupAdapter(FunctionDescriptor descriptor, Object data);

    Object createPropertyHandler(PropertyDescriptor descriptor, Object data);

    Object createFollowAdapter(GetterDescriptor descriptor, Object data);

    Object createKeyAdapter(SetterDescriptor descriptor, Object data);

    Object skipBinding(ValueParameterDescriptor descriptor, Object data);

    Object skipHandler(ReceiverParameterDescriptor descriptor, Object data);

    Object skipVisitor(TypeAliasDescriptor descriptor, Object data);

    Object skipModule(ModuleDescriptor descriptor, Object data);

    Object skipClass(ClassDescriptor descriptor, Object data);

    Object skipPackageView(PackageViewDescriptor descriptor, Object data);

    Object skipTypeParameter(TypeParameterDescriptor descriptor, Object data);

    Object skipPackageFragment(PackageFragmentDescriptor descriptor, Object data);
}

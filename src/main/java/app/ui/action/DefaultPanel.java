package app.ui.action;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/**
 * Adds nothing to kotlin-reflect's ClassConstructorDescriptorImpl; the constructor passes every
 * argument through in the same order (the member kind comes as R8's unboxed enum, ordinal + 1).
 */
public final class DefaultPanel extends ClassConstructorDescriptorImpl {
    public DefaultPanel(ClassDescriptor panelSpec, ConstructorDescriptor executor, Annotations scope,
                        boolean forceLight, int typeId, SourceElement data) {
        super(panelSpec,executor,scope,forceLight,CallableMemberDescriptor.Kind.values()[typeId - 1],data);
    }

}

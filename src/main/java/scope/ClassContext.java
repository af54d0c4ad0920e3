package scope;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * The member scope of one class whose own functions are given: the class, and the functions it
 * declares. The members it inherits are added as fake overrides from the supertypes.
 */
public abstract class ClassContext {
    public final ClassDescriptor module;

    protected ClassContext(ClassDescriptor module) {
        this.module = module;
    }

    /** The functions the class itself declares. */
    public abstract List declaredMembers();
}

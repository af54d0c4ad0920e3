/*
 * Wraps a JavaElement as a SourceDescriptor. The constructor rejects null, and toString prefixes
 * the element with this class's name. There is no equals override, so two keys match only by
 * identity.
 */
package keys;

import kotlin.jvm.internal.Intrinsics;

import constants.SourceDescriptor;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public final class JavaElementKey implements SourceDescriptor {

    public final JavaElement javaElement;

    public JavaElementKey(JavaElement javaElement) {
        Intrinsics.checkNotNullParameter(javaElement, "javaElement");
        this.javaElement = javaElement;
    }

    @Override
    public final String toString() {
        return JavaElementKey.class.getName() + ": " + javaElement;
    }
}

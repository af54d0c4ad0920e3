/*
 * Identifies a class by its Class object and carries its KotlinClassHeader. Equality and hash use
 * only the class, so two keys with different headers count as the same key. getClassFileName
 * builds a resource-style name ending in .class.
 */
package keys;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import kotlin.jvm.internal.Intrinsics;

import app.util5.StringUtils2;

public final class ClassKey {

    public final Class type;
    public final KotlinClassHeader header;

    public ClassKey(Class type, KotlinClassHeader header) {
        this.type = type;
        this.header = header;
    }

    public final String getClassFileName() {
        // The name comes from StringUtils2.replace applied to the binary class name, with .class
        // appended to the result.
        return StringUtils2.replace('.', type.getName(), '/').concat(".class");
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ClassKey)) return false;
        Class clazz = ((ClassKey) object).type;
        // The header is left out, which matches hashCode using only type.
        return Intrinsics.areEqual(type, clazz);
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return ClassKey.class.getName() + ": " + type;
    }
}

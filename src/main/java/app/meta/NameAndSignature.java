/*
 * Identifies a method and, at construction, also builds its owner-qualified JVM descriptor string;
 * equality and hashing use the four inputs, not that derived string.
 */
package app.meta;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Identifies a method by the internal name of its class, its name, its parameter descriptors and its return type
 * descriptor.
 */
public final class NameAndSignature {
    public final Name name;
    public final String parameters;
    public final String returnType;
    public final String classInternalName;
    public final String fullDescriptor;

    public NameAndSignature(String classInternalName, Name name, String parameters, String returnType) {
        Intrinsics.checkNotNullParameter(classInternalName, "classInternalName");
        this.classInternalName = classInternalName;
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
        // The descriptor is built as name(parameters)returnType, for example name foo, parameters
        // ILjava/lang/String; and return type V give foo(ILjava/lang/String;)V.
        String jvmDescriptor = name + "(" + parameters + ")" + returnType;
        Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
        // Putting the class internal name in front gives a string such as
        // java/lang/Object.foo(I)V, built once because every field is final.
        this.fullDescriptor = classInternalName + "." + jvmDescriptor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NameAndSignature)) {
            return false;
        }
        NameAndSignature nameAndSignature = (NameAndSignature) other;
        return Intrinsics.areEqual(this.classInternalName, nameAndSignature.classInternalName) && Intrinsics.areEqual(this.name, nameAndSignature.name) && Intrinsics.areEqual(this.parameters, nameAndSignature.parameters) && Intrinsics.areEqual(this.returnType, nameAndSignature.returnType);
    }

    @Override
    public final int hashCode() {
        // Mixes the class name, name and parameters with factor 31 and adds the return type hash,
        // covering the same four fields that equals compares.
        return this.returnType.hashCode() + com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString((this.name.hashCode() + (this.classInternalName.hashCode() * 31)) * 31, 31, this.parameters);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NameAndSignature(classInternalName=");
        sb.append(this.classInternalName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", returnType=");
        // Appends the return type and a closing parenthesis to finish the string.
        return androidx.security.crypto.a_2.n(sb, this.returnType, ')');
    }
}

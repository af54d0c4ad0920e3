/*
 * Function reference to ClassId.getOuterClassId, shared as one instance with arity 1. getOwner,
 * getName and getSignature describe the referenced member for Kotlin reflection. invoke casts its
 * argument to ClassId, rejects null, and returns that id's outer class id.
 */
package kotlin.interop;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import functions.OneArgFunction;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.KDeclarationContainer;

public final class OuterClassIdReference extends FunctionReference implements OneArgFunction {
    public static final OuterClassIdReference INSTANCE = new OuterClassIdReference(1);

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ClassId.class);
    }

    @Override
    public final String getName() {
        return "getOuterClassId";
    }

    @Override
    public final Object invoke(Object o) {
        ClassId p1 = (ClassId) o;
        Intrinsics.checkNotNullParameter(p1, "p0");
        return p1.getOuterClassId();
    }

    @Override
    public final String getSignature() {
        // JVM method descriptor: no parameters, and a ClassId return type.
        return "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;";
    }

    public OuterClassIdReference(int arity) {
        super(arity);
    }
}

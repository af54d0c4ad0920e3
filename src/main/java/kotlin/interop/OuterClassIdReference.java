package kotlin.interop;

import collections.FunctionReferenceBase;
import kotlin.jvm.internal.Intrinsics;
import collections.Reflection;
import functions.OneArgFunction;
import name.ClassId;
import app.voice.util.KClassRef;

/**
 * A function reference to ClassId.getOuterClassId. The owner, name and signature describe that
 * target for reflection.
 */
public final class OuterClassIdReference extends FunctionReferenceBase implements OneArgFunction {
    public static final OuterClassIdReference INSTANCE = new OuterClassIdReference(1);

    @Override
    public final KClassRef getOwner() {
        return Reflection.factory.getOrCreateKotlinClass(ClassId.class);
    }

    @Override
    public final String getName() {
        return "getOuterClassId";
    }

    @Override
    public final Object invoke(Object o) {
        ClassId p1 = (ClassId) o;
        // A null ClassId throws here instead of inside getOuterClassId.
        Intrinsics.checkNotNullParameter(p1, "p0");
        return p1.getOuterClassId();
    }

    @Override
    public final String getSignature() {
        // The signature uses JVM descriptor form and must match the referenced method's return
        // type.
        return "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;";
    }

    public OuterClassIdReference(int arity) {
        super(arity);
    }
}

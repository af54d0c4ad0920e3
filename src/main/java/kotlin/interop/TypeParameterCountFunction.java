package kotlin.interop;

import kotlin.jvm.internal.Intrinsics;
import collections.Lambda;
import functions.OneArgFunction;
import proto.ClassProto;

public final class TypeParameterCountFunction extends Lambda implements OneArgFunction {
    public static final TypeParameterCountFunction INSTANCE = new TypeParameterCountFunction(1);

    @Override
    public final Object invoke(Object o) {
        ClassProto it = (ClassProto) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The count is returned boxed as an Integer. A null proto is rejected by the check above.
        return it.typeParameters.size();
    }

    public TypeParameterCountFunction(int arity) {
        super(arity);
    }
}

/*
 * Shared one-argument function that takes a ProtoBuf.Class and returns how many type parameters it
 * declares, failing on a null argument.
 */
package kotlin.interop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import functions.OneArgFunction;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class TypeParameterCountFunction extends Lambda implements OneArgFunction {
    public static final TypeParameterCountFunction INSTANCE = new TypeParameterCountFunction(1);

    @Override
    public final Object invoke(Object o) {
        ProtoBuf.Class it = (ProtoBuf.Class) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The int size is autoboxed to an Integer, because invoke returns Object.
        return it.getTypeParameterList().size();
    }

    public TypeParameterCountFunction(int arity) {
        super(arity);
    }
}

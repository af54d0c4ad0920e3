package script;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

/**
 * The three type qualifiers app.util5.DispatchLambda's signature-enhancement steps hand to
 * kotlin-reflect's FunctionEnhancementBuilder: not platform (DEFAULT), nullable (EXTRA) and
 * definitely not null (RESULT).
 */
public final class ParamTypes {
    public static final JavaTypeQualifiers DEFAULT = new JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false);
    public static final JavaTypeQualifiers EXTRA = new JavaTypeQualifiers(NullabilityQualifier.NULLABLE, null, false, false);
    public static final JavaTypeQualifiers RESULT = new JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, true, false);

    private ParamTypes() {
    }
}

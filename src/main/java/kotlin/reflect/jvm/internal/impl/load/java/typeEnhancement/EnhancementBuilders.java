package kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.ui.support.HiddenMembers;

/**
 * Public access to kotlin-reflect's file-private SignatureEnhancementBuilder and its function
 * builders, for the app's copies of the predefined enhancement table (app.meta.MultiCallback kind 6
 * registers a method; app.util5.DispatchLambda fills its parameters and return type).
 */
public final class EnhancementBuilders {
    private EnhancementBuilders() {
    }

    /** The builder's signature table: predefined enhancement info by "owner.name(params)ret". */
    public static Map signatures(Object signatureBuilder) {
        return ((SignatureEnhancementBuilder) signatureBuilder).build();
    }

    /** A function builder named name, of the class className of the signature builder. */
    public static Object newFunction(Object signatureBuilder, String className, String name) {
        SignatureEnhancementBuilder.ClassEnhancementBuilder classBuilder =
                ((SignatureEnhancementBuilder) signatureBuilder).new ClassEnhancementBuilder(className);
        return classBuilder.new FunctionEnhancementBuilder(name, null);
    }

    public static String functionName(Object functionBuilder) {
        return (String) HiddenMembers.read(functionBuilder, SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder.class, "functionName");
    }

    /** The parameters so far: (type, enhancement info) pairs. */
    public static List parameters(Object functionBuilder) {
        return (List) HiddenMembers.read(functionBuilder, SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder.class, "parameters");
    }

    /** The return type: (type, enhancement info). */
    public static Pair returnType(Object functionBuilder) {
        return (Pair) HiddenMembers.read(functionBuilder, SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder.class, "returnType");
    }

    public static void parameter(Object functionBuilder, String type, JavaTypeQualifiers... qualifiers) {
        ((SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) functionBuilder).parameter(type, qualifiers);
    }

    public static void returns(Object functionBuilder, String type, JavaTypeQualifiers... qualifiers) {
        ((SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) functionBuilder).returns(type, qualifiers);
    }

    public static void returns(Object functionBuilder, kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType type) {
        ((SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) functionBuilder).returns(type);
    }
}

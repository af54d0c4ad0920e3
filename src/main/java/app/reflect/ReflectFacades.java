/*
 * Thin static pass-throughs to kotlin-reflect's internal top-level functions and companion
 * members: each method hands its arguments to the matching library call and returns that result
 * unchanged, holding no state and needing no call order. Two add a fixed argument of their own:
 * replace supplies the type's own attributes, and createBuiltInsPackageFragment always passes
 * false as the last flag.
 */
package app.reflect;

import java.io.InputStream;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

/**
 * kotlin-reflect's top-level functions that the app's Kotlin code calls. kotlin-reflect ships no
 * module metadata for these file facades, so Kotlin cannot see them; Java calls them directly.
 */
public final class ReflectFacades {
    /**
     * Only static methods are offered, so the constructor is private and no instance is ever
     * built.
     */
    private ReflectFacades() {
    }

    /** The type with the given arguments and its own attributes. */
    public static SimpleType replace(SimpleType type, List<? extends TypeProjection> arguments) {
        return TypeSubstitutionKt.replace(type, arguments, type.getAttributes());
    }

    public static UnwrappedType inheritEnhancement(UnwrappedType type, KotlinType origin) {
        return TypeWithEnhancementKt.inheritEnhancement(type, origin);
    }

    public static KotlinType replaceArgumentsWithStarProjections(KotlinType type) {
        return TypeUtilsKt.replaceArgumentsWithStarProjections(type);
    }

    public static ClassId getClassId(NameResolver nameResolver, int index) {
        // index refers to an entry of nameResolver as written in serialized metadata; it is
        // forwarded with no range check in this method.
        return NameResolverUtilKt.getClassId(nameResolver, index);
    }

    public static Name getName(NameResolver nameResolver, int index) {
        // Takes the same kind of index as getClassId, but the entry comes back as a Name rather
        // than a ClassId.
        return NameResolverUtilKt.getName(nameResolver, index);
    }

    public static ClassDescriptor findNonGenericClassAcrossDependencies(ModuleDescriptor module, ClassId classId,
            NotFoundClasses notFoundClasses) {
        // module, classId and notFoundClasses reach the library call in the same order; this class
        // adds no lookup or fallback of its own.
        return FindClassInModuleKt.findNonGenericClassAcrossDependencies(module, classId, notFoundClasses);
    }

    public static boolean isError(KotlinType type) {
        return KotlinTypeKt.isError(type);
    }

    public static JavaTypeQualifiersByElementType computeNewDefaultTypeQualifiers(LazyJavaResolverContext context,
            Annotations additionalAnnotations) {
        // context is passed as given, and additionalAnnotations goes with it to the library call,
        // which returns the qualifiers.
        return ContextKt.computeNewDefaultTypeQualifiers(context, additionalAnnotations);
    }

    /** Reads a built-ins package fragment from the stream, as kotlin-reflect's loader does. */
    public static BuiltInsPackageFragmentImpl createBuiltInsPackageFragment(FqName fqName, StorageManager storageManager,
            ModuleDescriptor module, InputStream inputStream) {
        // The trailing false is fixed here, so callers cannot choose that flag; this method does
        // not close inputStream, which stays the caller's to close.
        return BuiltInsPackageFragmentImpl.Companion.create(fqName, storageManager, module, inputStream, false);
    }

    /** The name filter that accepts every name. */
    public static Function1<Name, Boolean> allNameFilter() {
        // Handed out from MemberScope's companion, so callers get the library's own filter rather
        // than a lambda built here.
        return MemberScope.Companion.getALL_NAME_FILTER();
    }
}

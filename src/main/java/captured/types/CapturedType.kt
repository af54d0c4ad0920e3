/*
 * Implements a captured-type constructor for the Kotlin reflection type system, wrapping a single
 * type projection. Copies made by refine point back to an original through parent. Equality and
 * hashing follow that original, so a refined copy equals its source. Supertypes are computed
 * lazily by a BranchingInvoker bound to this instance, and a null result reads as an empty list.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package captured.types

import app.image.decode.BranchingInvoker
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

class CapturedType(
    @JvmField val projection: TypeProjection,
    @JvmField var typeParameter: (() -> Any?)? = null,
    @JvmField val parent: CapturedType? = null,
    @JvmField val constructorProjection: TypeParameterDescriptor? = null
) : CapturedTypeConstructor {

    /**
     * In PUBLICATION mode, concurrent first reads may each run the initializer, but all of them
     * see the first result that was published.
     */
    @JvmField
    val supertypesLazy = lazy(LazyThreadSafetyMode.PUBLICATION, BranchingInvoker(10, this)::invoke)

    override fun getProjection(): TypeProjection = projection

    // Two instances are equal when they share the same original (parent or self) instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val other = other as? CapturedType ?: return false
        // Example: a refined copy R of original O has parent O, so R equals O and also equals any
        // other copy of O.
        val original = parent ?: this

        val otherOriginal = other.parent ?: other
        return original === otherOriginal
    }

    override fun hashCode(): Int {
        // A copy hashes as its parent and an original by identity. This matches equals when parent
        // is itself an original, as refine ensures by passing parent ?: this.
        return parent?.hashCode() ?: super.hashCode()
    }

    override fun getBuiltIns(): KotlinBuiltIns = TypeUtilsKt.getBuiltIns(projection.type)

    override fun getParameters(): List<TypeParameterDescriptor> = emptyList()

    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null

    /**
     * The cached value is read as a nullable list of unwrapped types.
     */
    override fun getSupertypes(): Collection<KotlinType> = (supertypesLazy.value as List<UnwrappedType>?) ?: emptyList()

    override fun isDenotable(): Boolean = false

    // A refined copy keeps this one as its original, with its projection and supertypes refined.
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType = CapturedType(
        projection.refine(kotlinTypeRefiner),
        typeParameter?.let { { getSupertypes().map { kotlinTypeRefiner.refineType(it).unwrap() } } },
        parent ?: this,
        constructorProjection
    )

    override fun toString(): String {
        return "CapturedType($projection)"
    }
}

package captured.types

import app.image.decode.BranchingInvoker

class CapturedType(
    @JvmField val projection: Rb.P_2,
    @JvmField var typeParameter: (() -> Any?)? = null,
    @JvmField val parent: CapturedType? = null,
    @JvmField val constructorProjection: app.lantaren.constants.T? = null
) : Eb.b_2 {

    @JvmField
    val supertypesLazy = lazy(LazyThreadSafetyMode.PUBLICATION, BranchingInvoker(10, this))

    override fun a(): Rb.P_2 = projection

    // Two instances are equal when they share the same original (parent or self) instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val other = other as? CapturedType ?: return false
        val original = parent ?: this

        val otherOriginal = other.parent ?: other
        return original === otherOriginal
    }

    override fun hashCode(): Int {
        // Matches equals: a copy hashes as its parent, and a root falls back to identity hashing.
        return parent?.hashCode() ?: super.hashCode()
    }

    override fun l(): Za.h_2 = Nc.b_2.o(projection.b())

    override fun m(): List<app.lantaren.constants.T> = emptyList()

    override fun n(): cb.h_2? = null

    /**
     * A null supertype result reads as no supertypes.
     */
    override fun o(): Collection<Rb.v_2> = (supertypesLazy.value as List<Rb.v_2>?) ?: emptyList()

    override fun p(): Boolean = false

    override fun toString(): String {
        return "CapturedType($projection)"
    }
}

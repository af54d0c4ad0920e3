package reflect.structure

/**
 * The annotation argument types that an annotation visitor receives as plain values: the boxed
 * primitives, String and the primitive arrays. Classes, enums, annotations and other arrays are
 * visited by kind.
 */
object ConstantTypes {
    @JvmField
    val supported: Set<Class<*>> = setOf(
        java.lang.Integer::class.java, java.lang.Character::class.java, java.lang.Byte::class.java,
        java.lang.Long::class.java, java.lang.Short::class.java, java.lang.Boolean::class.java,
        java.lang.Double::class.java, java.lang.Float::class.java,
        IntArray::class.java, CharArray::class.java, ByteArray::class.java, LongArray::class.java,
        ShortArray::class.java, BooleanArray::class.java, DoubleArray::class.java, FloatArray::class.java,
        String::class.java,
    )
}

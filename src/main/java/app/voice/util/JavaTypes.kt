package app.voice.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.reflect.KTypeParameter

/*
 * The java.lang.reflect.Type values AppUtils.toJavaType builds from Kotlin types: a generic class
 * with its owner and arguments, a type parameter, a generic array and a wildcard. Equality follows
 * the java.lang.reflect contracts, so they compare equal to the JDK's own values of the same type.
 */

/** A generic class use such as Map<String, Int>; [ownerType] is the enclosing type or null. */
class ParameterizedTypeImpl(
    private val rawType: Class<*>,
    private val ownerType: Type?,
    typeArguments: List<Type>,
) : ParameterizedType {
    private val typeArguments: Array<Type> = typeArguments.toTypedArray()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = typeArguments.copyOf()

    override fun getTypeName(): String = buildString {
        if (ownerType != null) {
            append(AppUtils.typeToString(ownerType))
            append("$")
            append(rawType.simpleName)
        } else {
            append(AppUtils.typeToString(rawType))
        }
        if (typeArguments.isNotEmpty()) {
            typeArguments.joinTo(this, ", ", "<", ">") { AppUtils.typeToString(it) }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is ParameterizedType && rawType == other.rawType && ownerType == other.ownerType &&
            typeArguments.contentEquals(other.actualTypeArguments)

    override fun hashCode(): Int = rawType.hashCode() xor ownerType.hashCode() xor typeArguments.contentHashCode()

    override fun toString(): String = typeName
}

/** A Kotlin type parameter seen as a Java type variable; its bounds are left to the parameter. */
class TypeVariableImpl(private val typeParameter: KTypeParameter) : TypeVariable<GenericDeclaration> {
    override fun getName(): String = typeParameter.name

    override fun getGenericDeclaration(): GenericDeclaration =
        throw UnsupportedOperationException("getGenericDeclaration() is not supported: $typeParameter")

    override fun getBounds(): Array<Type> =
        typeParameter.upperBounds.map { AppUtils.toJavaType(it, true) }.toTypedArray()

    override fun getAnnotatedBounds(): Array<java.lang.reflect.AnnotatedType> = emptyArray()

    override fun <T : Annotation?> getAnnotation(annotationClass: Class<T>): T? = null

    override fun getAnnotations(): Array<Annotation> = emptyArray()

    override fun getDeclaredAnnotations(): Array<Annotation> = emptyArray()

    override fun getTypeName(): String = name

    override fun equals(other: Any?): Boolean = other is TypeVariableImpl && typeParameter == other.typeParameter

    override fun hashCode(): Int = name.hashCode() xor typeParameter.hashCode()

    override fun toString(): String = typeName
}

/** An array whose element type is generic, such as Array<List<String>>. */
class GenericArrayTypeImpl(private val elementType: Type) : GenericArrayType {
    override fun getGenericComponentType(): Type = elementType

    override fun getTypeName(): String = AppUtils.typeToString(elementType) + "[]"

    override fun equals(other: Any?): Boolean = other is GenericArrayType && elementType == other.genericComponentType

    override fun hashCode(): Int = elementType.hashCode()

    override fun toString(): String = typeName
}

/** A wildcard: "? extends U" when [upperBound] is given, "? super L" when [lowerBound] is. */
class WildcardTypeImpl(private val upperBound: Type?, private val lowerBound: Type?) : WildcardType {
    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Any::class.java)

    override fun getLowerBounds(): Array<Type> = if (lowerBound == null) emptyArray() else arrayOf(lowerBound)

    override fun getTypeName(): String = when {
        lowerBound != null -> "? super " + AppUtils.typeToString(lowerBound)
        upperBound != null && upperBound != Any::class.java -> "? extends " + AppUtils.typeToString(upperBound)
        else -> "?"
    }

    override fun equals(other: Any?): Boolean =
        other is WildcardType && upperBounds.contentEquals(other.upperBounds) && lowerBounds.contentEquals(other.lowerBounds)

    override fun hashCode(): Int = upperBounds.contentHashCode() xor lowerBounds.contentHashCode()

    override fun toString(): String = typeName

    companion object {
        /** The star projection, a plain "?". */
        @JvmField
        val STAR = WildcardTypeImpl(null, null)
    }
}

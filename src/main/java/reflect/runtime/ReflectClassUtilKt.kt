package reflect.runtime

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * The Kotlin class id of a Java class: a member class is nested in its declaring class's id, a
 * top-level, local or anonymous class is a top-level id of its binary name.
 */
object ReflectClassUtilKt {
    @JvmStatic
    fun classId(type: Class<*>): ClassId {
        require(!type.isPrimitive && !type.isArray) { "Can't compute ClassId for primitive type or array: $type" }
        if (type.enclosingMethod == null && type.enclosingConstructor == null && type.simpleName.isNotEmpty()) {
            val outer = type.declaringClass
            if (outer != null) return classId(outer).createNestedClassId(Name.identifier(type.simpleName))
        }
        return ClassId.topLevel(FqName(type.name))
    }
}

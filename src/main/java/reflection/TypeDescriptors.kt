package reflection

/** JVM type descriptors of classes, as in a method's signature ("I", "[B", "Ljava/lang/String;"). */
object TypeDescriptors {
    @JvmStatic
    fun describe(type: Class<*>): String = when {
        type.isArray -> "[" + describe(type.componentType!!)
        type == Void.TYPE -> "V"
        type == java.lang.Boolean.TYPE -> "Z"
        type == java.lang.Byte.TYPE -> "B"
        type == java.lang.Character.TYPE -> "C"
        type == java.lang.Short.TYPE -> "S"
        type == java.lang.Integer.TYPE -> "I"
        type == java.lang.Long.TYPE -> "J"
        type == java.lang.Float.TYPE -> "F"
        type == java.lang.Double.TYPE -> "D"
        else -> "L" + type.name.replace('.', '/') + ";"
    }
}

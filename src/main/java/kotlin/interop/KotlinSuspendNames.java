/*
 * Holds the fully qualified name of Kotlin's suspend function. Class initialisation also builds a
 * callable id for suspend in the built-ins package.
 */
package kotlin.interop;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import kotlin.reflect.jvm.internal.impl.name.CallableId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class KotlinSuspendNames {
    public static final FqName SUSPEND_FQN_NAME = new FqName("kotlin.suspend");

    static {
        new CallableId(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, Name.identifier("suspend"));
    }
}

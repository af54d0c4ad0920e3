package kotlin.interop;

import builtins.BuiltinNames;

import name.CallableId;
import name.FqName;
import name.Name;

public abstract class KotlinSuspendNames {
    /**
     * Fully qualified name kotlin.suspend, built once when the class loads.
     */
    public static final FqName SUSPEND_FQN_NAME = new FqName("kotlin.suspend");

    static {
        new CallableId(BuiltinNames.KOTLIN_PACKAGE, Name.identifier("suspend"));
    }
}

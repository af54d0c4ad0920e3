/*
 * Reads the current thread's context class loader as a PrivilegedAction.
 */
package support.logging;

import Mc.g;

import java.io.PrintStream;
import java.security.PrivilegedAction;

public final class ContextClassLoaderAction implements PrivilegedAction {

    @Override
    public Object run() {
        PrintStream diagnostics = g.a;
        // Stays null if the lookup throws SecurityException, so callers must handle a null loader.
        ClassLoader classLoader = null;
        try {
            Thread currentThread = Thread.currentThread();
            classLoader = currentThread.getContextClassLoader();
        } catch (SecurityException e) {

        }
        return classLoader;
    }
}

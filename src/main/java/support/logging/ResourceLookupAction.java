/*
 * Looks up commons-logging configuration resources through a given class loader, falling back to
 * the system class loader when it is null. Kind 0 opens the LogFactory service descriptor and
 * returns its stream, or null if no such resource exists; the caller must close the stream. Any
 * other kind returns an enumeration of every commons-logging.properties resource visible to the
 * loader.
 */
package support.logging;

import Mc.g;

import java.io.IOException;
import java.io.InputStream;
import java.security.PrivilegedAction;
import java.util.Enumeration;

public final class ResourceLookupAction implements PrivilegedAction {
    public final ClassLoader loader;

    /**
     * A null loader is allowed and means the system class loader.
     */
    public ResourceLookupAction(ClassLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    public final int kind;

    @Override
    public Object run() {
        switch (kind) {
            case 0: {
                InputStream is;
                ClassLoader threadCL = loader;
                if (threadCL != null) {
                    is = threadCL.getResourceAsStream("META-INF/services/org.apache.commons.logging.LogFactory");
                } else {
                    is = ClassLoader.getSystemResourceAsStream("META-INF/services/org.apache.commons.logging.LogFactory");
                }
                return is;
            }
            default:
                // Stays null on IOException, which is logged when g.d() is true, or on
                // NoSuchMethodError, which is ignored.
                Enumeration rslt = null;
                try {
                    ClassLoader threadCL = loader;
                    if (threadCL != null) {
                        rslt = threadCL.getResources("commons-logging.properties");
                    } else {
                        rslt = ClassLoader.getSystemResources("commons-logging.properties");
                    }
                } catch (IOException e) {
                    if (g.d()) {
                        g.e("Exception while trying to find configuration file commons-logging.properties:" + e.getMessage());
                    }
                } catch (NoSuchMethodError e) {

                }
                // Callers must check for null before iterating.
                return rslt;
        }
    }
}

/*
 * Loads configuration for the logging support. Kind 0 treats source as a URL and reads a
 * Properties file from it. Any other kind treats source as a system property key. Read or close
 * failures are logged through g only when g.d() is true, and they do not propagate.
 */
package support.logging;

import Mc.g;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedAction;
import java.util.Properties;

public final class PropertyLoadAction implements PrivilegedAction {
    public final Serializable source;

    /**
     * The type of source must match kind, a URL for 0 and a String otherwise, or run throws
     * ClassCastException.
     */
    public PropertyLoadAction(int kind, Serializable source) {
        this.kind = kind;
        this.source = source;
    }

    public final int kind;

    @Override
    public Object run() {
        switch (kind) {
            case 0:
                URL configURL = (URL) source;
                Properties props = null;
                InputStream in = null;

                try {
                    URLConnection connection = configURL.openConnection();
                    // Turning off caches makes each run read the resource as it is now rather than
                    // a cached copy.
                    connection.setUseCaches(false);
                    in = connection.getInputStream();
                    // If the stream is null, props stays null and the caller gets null, as with an
                    // IOException.
                    if (in != null) {
                        Properties loaded = new Properties();
                        loaded.load(in);
                        in.close();
                        // Already closed; keep the finally block from closing it again.
                        in = null;
                        props = loaded;
                    }
                } catch (IOException ex) {

                    if (g.d()) {
                        g.e("Unable to read URL " + configURL);
                    }
                } finally {
                    // The stream is still open here only if load failed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {

                            if (g.d()) {
                                g.e("Unable to close stream for URL " + configURL);
                            }
                        }
                    }
                }

                return props;
            default:
                String key = (String) source;
                // Gives null when the property is not set.
                return System.getProperty(key, null);
        }
    }
}

/*
 * Keeps a shared static list of ViewParams; getCallback returns null for any index at or past its
 * size.
 */
package app.picture.preview;

import java.util.ArrayList;

import com.luck.picture.lib.magical.ViewParams;

public abstract class CallbackRegistry {
    public static final ArrayList callbacks = new ArrayList();

    public static ViewParams getCallback(int index) {
        if (callbacks.size() > index) {
            return (ViewParams) callbacks.get(index);
        }
        return null;
    }
}

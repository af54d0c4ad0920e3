package app.picture.preview;

import java.util.ArrayList;

import app.picture.preview.f_2;

public abstract class CallbackRegistry {
    public static final ArrayList callbacks = new ArrayList();

    /**
     * Any index at or past the size returns null instead of throwing; a negative index still
     * throws.
     */
    public static f_2 getCallback(int index) {
        if (callbacks.size() > index) {
            return (f_2) callbacks.get(index);
        }
        return null;
    }
}

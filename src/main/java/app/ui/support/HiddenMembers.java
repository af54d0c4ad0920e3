package app.ui.support;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches private or package-private library members that the hubs' copies of library code use
 * (Material's sheet behaviours and end-icon delegates, kotlin-reflect's deserializer): they are
 * read, set and called reflectively and work only while the libraries keep those names.
 */
public final class HiddenMembers {
    private HiddenMembers() {
    }

    /** The value of the field name that owner declares, read on target. */
    public static Object read(Object target, Class owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the field name that owner declares, on target, to value. */
    public static void write(Object target, Class owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method name that owner declares on target; the method's own exceptions pass through. */
    public static Object call(Object target, Class owner, String name, Class[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Forwards every call on a dynamic proxy to the wrapped holder by reflection, and rethrows
 * whatever the holder's method throws.
 */
package app.media2;

import app.bridge.MultiTypeHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final MultiTypeHolder target;

    public ReflectiveInvocationHandler(MultiTypeHolder target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        MultiTypeHolder holder = this.target;
        ClassLoader classLoader = MultiTypeHolder.class.getClassLoader();
        try {
            // The declaring interface is loaded again by name through the holder class's loader,
            // so a same-named type from another loader still resolves. getDeclaredMethod then
            // needs the method to be declared directly on that class with the same parameter
            // types.
            Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            return declaringClass.getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(holder, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers get the holder's own exception.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}

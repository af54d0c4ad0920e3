package messageListener;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.SurfaceHolder;

import app.unity.bridge.UnityPlayerHolder;

import java.lang.reflect.Field;

/**
 * The shared Unity view (UnityViewManager.unityView): a Unity player whose surface events go to
 * callback (a runtime's SurfaceCallbackAdapter), and that can be moved to another host's context.
 */
public class SurfaceCallbackHolder extends UnityPlayerHolder {
    public SurfaceHolder.Callback callback;

    public SurfaceCallbackHolder(Context context) {
        super(new ContextWrapper(context));
    }

    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        this.callback = callback;
    }

    /** Points the view's context (its ContextWrapper's base) at context, by reflection as the player keeps it. */
    public void setContextByReflect(Context context) {
        if (context == null || !(getContext() instanceof ContextWrapper)) {
            return;
        }
        try {
            Field base = ContextWrapper.class.getDeclaredField("mBase");
            base.setAccessible(true);
            base.set(getContext(), context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The player keeps its old context when the platform hides the field.
        }
    }
}

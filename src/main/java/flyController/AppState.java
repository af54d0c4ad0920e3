package flyController;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is on screen, as the game bridges ask it: state is 1 until the process lifecycle
 * is first seen, 3 while the app is started (resumed) and 2 once it stops; each change is told to
 * the listeners.
 */
public final class AppState implements DefaultLifecycleObserver {
    public static final String TAG = "SudGIP AppState";

    public int state = 1;
    public final List<AppDisplayListener> listeners = new CopyOnWriteArrayList<>();

    AppState() {
        Runnable register = new Runnable() {
            @Override
            public void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(AppState.this);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            new Handler(Looper.getMainLooper()).post(register);
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        change(3);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        change(2);
    }

    private void change(int newState) {
        state = newState;
        for (AppDisplayListener listener : new ArrayList<>(listeners)) {
            listener.onAppDisplayChanged(newState);
        }
    }
}

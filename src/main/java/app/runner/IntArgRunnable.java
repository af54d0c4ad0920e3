package app.runner;

import app.face.callback.TimeOutTimer;

/**
 * A step that carries one int to its target, posted to the main thread. Kind 4: the face
 * capture's countdown tick, TimeOutTimer.notifyTimeChanged with the time left.
 */
public final class IntArgRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public IntArgRunnable(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((TimeOutTimer) target).notifyTimeChanged(value);
                return;
            default:
                return;
        }
    }
}

package dialog;

/**
 * Holds what a later callback needs. A game start holds the runtime, the game's info and its
 * path (the start's extra) until the game object is ready; a device id connection holds the bound
 * service here while it is connected.
 */
public final class DeviceIdHolder {
    public Object runtime;
    public Object gameInfo;
    public Object gamePath;
    public Object service;
    /** What a seat tap is handed to (app.voice.ui.ClickListener kind 2). */
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback;

    /** Hands a value to the callback: a seat tap, or a received room message (RoomSession). */
    public void accept(Object value) {
        callback.invoke(value);
    }

    public DeviceIdHolder() {
    }

    public DeviceIdHolder(Object runtime, Object gameInfo, Object gamePath) {
        this.runtime = runtime;
        this.gameInfo = gameInfo;
        this.gamePath = gamePath;
    }
}

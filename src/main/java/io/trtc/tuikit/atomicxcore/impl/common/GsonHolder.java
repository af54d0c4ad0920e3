package io.trtc.tuikit.atomicxcore.impl.common;

import com.google.gson.Gson;

/**
 * The one Gson that the stores use to write engine parameters and read engine events.
 */
public final class GsonHolder {
    public static final Gson INSTANCE = new Gson();

    public static final Gson gson = INSTANCE;

    public static final Gson instance = INSTANCE;

    private GsonHolder() {
    }

    public static Gson getGson() {
        return INSTANCE;
    }

    public static Gson get() {
        return INSTANCE;
    }
}

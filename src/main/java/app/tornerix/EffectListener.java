package app.tornerix;

import app.inbox.MenuActions;

/**
 * Process-wide hook of the room owner chip: the follow action the room screen registers. It is
 * invoked with the owner id, the wanted follow state and a callback for the result; while it is
 * null the chip's follow button stays disabled.
 */
public final class EffectListener {
    public static MenuActions menuActions;

    private EffectListener() {
    }
}

package app.tornerix;

import kotlin.jvm.functions.Function0;

/**
 * The room's policy on public-screen messages, as the voice sender checks it (RoomSession
 * .checkImageAllowed): when set, disabledMessage gives the text of why sending is blocked, or
 * null when it is not. Nothing sets it yet, so the room state alone decides.
 */
public final class ImageMessagePolicy {
    public static Function0<String> disabledMessage;

    private ImageMessagePolicy() {
    }
}

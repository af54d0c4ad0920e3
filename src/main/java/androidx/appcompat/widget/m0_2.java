package androidx.appcompat.widget;

/**
 * The renamed menu hover listener app.livekit.seat.ListenerHolder implements (c: hover left a
 * menu, o: hover entered it, over menu.CardState and menu.MenuEntry). Those two types are not in
 * the tree yet, so the type carries no member until they are.
 */
public interface m0_2 {
}

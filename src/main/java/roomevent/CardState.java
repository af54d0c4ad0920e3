package roomevent;

/**
 * Where the audience's swipe pager stands: the position shown and whether swiping is locked
 * (while on a seat, for example).
 */
public final class CardState {
    public int position;
    public boolean locked;
}
